/*
 * Fetches one user's posts for the kandidateId and lastId given. The list goes back to the view
 * together with the caller's isRefresh flag, which the presenter never reads.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MinePostContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo

class MinePostPresenter: RxPresenter<MinePostContract.View>(),MinePostContract.Presenter{
    override fun getUserPosts(kandidateId: String, lastId: Int,isRefresh:Boolean) {
        addHttpSubscribe(mBaseApi.getUserPosts(kandidateId,lastId),object :
            CommonSubscriber<RespResult<List<PostVo>>>(){
            override fun onNext(t: RespResult<List<PostVo>>) {
                // The list is cast to MutableList before it is handed over. isRefresh is passed
                // through untouched.
                mView.initData(t.data as MutableList<PostVo>,isRefresh)

            }

        }, PROGRESS_NONE)
    }
}
