/*
 * Loads one post's details and sets or clears its praise and favorite flags through the inherited
 * base API. Every method subscribes with addHttpSubscribe, and each success callback first stops
 * the view's progress indicator and then tells the view what happened. None of the subscribers
 * overrides onError, so failures are handled wholly by CommonSubscriber.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PostDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo

class PostDetailsPresenter : RxPresenter<PostDetailsContract.View>(), PostDetailsContract.Presenter {
    override fun getPostDetails(id: Int, isRefresh: Boolean) {

        addHttpSubscribe(mBaseApi.getPostDetail(id), object : CommonSubscriber<RespResult<PostVo>>() {
            override fun onNext(t: RespResult<PostVo>) {
                mView.stopProgress()
                // The response's data is handed to the view exactly as it arrives, with no null
                // check.
                mView.initDetails(t.data)
            }
        })
    }

    override fun addPraise(objectId: Int) {
        // Praise is set with flag 1 here and cleared with flag 0 in cancelPraise.
        addHttpSubscribe(mBaseApi.setPostPraise(objectId, 1), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.addPraiseSuccess()

            }

        })
    }

    override fun cancelPraise(objectId: Int) {
        addHttpSubscribe(mBaseApi.setPostPraise(objectId, 0), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.cancelPraiseSuccess()

            }

        })
    }

    override fun addFavorite(objectId: Int) {
        addHttpSubscribe(mBaseApi.setPostFavorite(objectId, 1), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.addFavoriteSuccess()

            }

        })
    }

    override fun cancelFavorite(objectId: Int) {
        // The favorite is cleared with flag 2, not 0 as for praise, while addFavorite sets it with
        // 1.
        addHttpSubscribe(mBaseApi.setPostFavorite(objectId, 2), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.cancelFavoriteSuccess()

            }

        })
    }
}
