/*
 * Sends an invoice request and tells the view whether it succeeded. The seven form values go to
 * mBaseApi.invoicing in the order received, and RxUtil.passHttpResult() is handed to
 * addHttpSubscribe as a fourth argument.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.InvoiceIssueContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.utils.RxUtil

import java.util.ArrayList

class InvoiceIssuePresenter : RxPresenter<InvoiceIssueContract.View>(), InvoiceIssueContract.Presenter {
    override fun invoicing(
        type: Int,
        company: String,
        price: Float,
        contact: ArrayList<Int>,
        email: String,
        company_code: String,
        content: String
    ) {
        addHttpSubscribe(mBaseApi.invoicing(type, company, price, contact, email, company_code, content ), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                // The view gets a Boolean that is true only when t.code equals RxUtil.SUCCESS.
                mView.invoiceSuccess(t.code == RxUtil.SUCCESS)
            }
        }, PROGRESS_NONE, RxUtil.passHttpResult())
    }
}
