/*
 * Pairs a View that receives an ArrayList of InvoiceReportBean with a Presenter whose
 * getInvoiceList takes no arguments.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.InvoiceReportBean

interface InvoiceReportContract {

    interface View : BaseView {

        fun initReport(data: ArrayList<InvoiceReportBean>)
    }

    interface Presenter {

        fun getInvoiceList()
    }
}
