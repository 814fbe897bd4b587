package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.InvoiceReportContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.InvoiceReportBean

import java.util.ArrayList

class InvoiceReportPresenter : RxPresenter<InvoiceReportContract.View>(), InvoiceReportContract.Presenter {
    override fun getInvoiceList() {
        addHttpSubscribe(mBaseApi.getInvoiceList( ), object : CommonSubscriber<RespResult<ArrayList<InvoiceReportBean>>>() {
            override fun onNext(t: RespResult<ArrayList<InvoiceReportBean>>) {
                // The report list goes to the view unchecked, so a null or empty data
                // reaches initReport as is.
                mView.initReport(t.data)
            }

        }, PROGRESS_NONE)
    }
}
