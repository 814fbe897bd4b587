/*
 * Sends the user deletion request and tells the view once it succeeds; the response body itself is
 * ignored.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.AccountCancelContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class AccountCancelPresenter : RxPresenter<AccountCancelContract.View>(), AccountCancelContract.Presenter {

    override fun accountCancel() {
        // The progress argument that several other calls here set to PROGRESS_NONE is left out, so
        // addHttpSubscribe's default applies.
        addHttpSubscribe(mBaseApi.deleteUser(), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.cancelSuccess()
            }
        })
    }
}
