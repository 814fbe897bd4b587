/*
 * Loads one page of a user's follow list or fan list and hands it to the view. Both methods take
 * the same path: the API call goes to addHttpSubscribe with PROGRESS_NONE, and onNext calls
 * stopProgress and then passes t.data to initList with no check.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.FollowUserContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.FollowUserVo

class FollowUserPresenter: RxPresenter<FollowUserContract.View>(),FollowUserContract.Presenter {

    override fun getFollowList(page: Int, userId: Int?) {
        addHttpSubscribe(mBaseApi.getFollowList(page, userId), object : CommonSubscriber<RespResult<List<FollowUserVo>>>() {
            override fun onNext(t: RespResult<List<FollowUserVo>>) {
                mView.stopProgress()
                mView.initList(t.data)
            }
        }, PROGRESS_NONE)
    }

    /**
     * userId is nullable and goes to the API as is. This method ends in the same initList call as
     * getFollowList, so the callback alone does not tell the view which list arrived.
     */
    override fun getFansList(page: Int, userId: Int?) {
        addHttpSubscribe(mBaseApi.getFansList(page, userId), object : CommonSubscriber<RespResult<List<FollowUserVo>>>() {
            override fun onNext(t: RespResult<List<FollowUserVo>>) {
                mView.stopProgress()
                mView.initList(t.data)
            }
        }, PROGRESS_NONE)
    }
}
