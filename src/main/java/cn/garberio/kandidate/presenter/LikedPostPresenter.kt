/*
 * Loads one page of the posts a user has liked and hands the list to the view, with no progress
 * indicator.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.LikedPostContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo

class LikedPostPresenter : RxPresenter<LikedPostContract.View>(), LikedPostContract.Presenter {
    override fun getPraiseList(userId: Int?, page: Int) {
        addHttpSubscribe(mBaseApi.getPraise(userId, page), object : CommonSubscriber<RespResult<List<PostVo>>>() {
            override fun onNext(t: RespResult<List<PostVo>>) {
                // t.data goes to initList as is, with no response code check.
                mView.initList(t.data)
            }
        }, PROGRESS_NONE)
    }


}
