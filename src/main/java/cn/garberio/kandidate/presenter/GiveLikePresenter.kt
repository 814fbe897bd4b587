/*
 * Fetches the users tied to an item and shows them through initList: one list of users who
 * collected it, and pages of users who praised a post. Each request goes to addHttpSubscribe with
 * PROGRESS_NONE, and each onNext calls stopProgress before it handles the list.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.GiveLikeContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.SearchUserVo

import top.sydedor.appcore.core.GenApp

class GiveLikePresenter: RxPresenter<GiveLikeContract.View>(),GiveLikeContract.Presenter {
    override fun getCollectUserList(id: Int) {
        // The id is not sent alone; GenApp.sUid, read when this method runs, goes with it.
        addHttpSubscribe(mBaseApi.getCollectUserList(id,GenApp.sUid), object : CommonSubscriber<RespResult<List<SearchUserVo>>>() {
            override fun onNext(t: RespResult<List<SearchUserVo>>) {
                mView.stopProgress()
                mView.initList(t.data)
            }
        }, PROGRESS_NONE)
    }

    override fun getPraiseUserList(postId: Int, page: Int) {
        addHttpSubscribe(mBaseApi.getPraiseUserList(postId, page), object : CommonSubscriber<RespResult<List<SearchUserVo>?>>() {
            override fun onNext(t: RespResult<List<SearchUserVo>?>) {
                mView.stopProgress()
                // A null or empty page skips initList, so the view gets no list call for it,
                // though stopProgress above has already run.
                t.data?.let {
                    if(it.isNotEmpty()){
                        mView.initList(it)
                    }
                }
            }

        }, PROGRESS_NONE)
    }
}
