/*
 * Loads the invoice contract list and hands it to the view's initContractList. onNext does nothing
 * else: it makes no stopProgress call and does not check t.code.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.InvoiceContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.InvoiceBean

import java.util.ArrayList

class InvoicePresenter : RxPresenter<InvoiceContract.View>(), InvoiceContract.Presenter {
    override fun getContractList(status: Int) {
        addHttpSubscribe(mBaseApi.getContractList( ), object : CommonSubscriber<RespResult<ArrayList<InvoiceBean>>>() {
            override fun onNext(t: RespResult<ArrayList<InvoiceBean>>) {
                // The list is passed as received, so initContractList must accept a null
                // data.
                mView.initContractList(t.data)
            }

        }, PROGRESS_NONE)
    }
}
