/*
 * Submits an edit of one dynamic through the presenter's base API and passes the server's reply to
 * the attached view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.EditDynamicsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class EditDynamicsPresenter() : RxPresenter<EditDynamicsContract.View>(), EditDynamicsContract.Presenter {

    override fun editDynamics(id: Int, content: String, post_at: Long) {


        addHttpSubscribe(mBaseApi.editDynamics(id, content, post_at), object :
            CommonSubscriber<RespResult<Any>>() {
            // Progress is stopped before sendSuccess, so the view is no longer busy when it
            // handles the raw result.
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.sendSuccess(t)
            }
        })
    }

}
