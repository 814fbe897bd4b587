/*
 * Pairs a contract list query by status with a View callback that takes an ArrayList of
 * InvoiceBean.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.InvoiceBean

interface InvoiceContract {

    interface Presenter {

        fun getContractList(status: Int)
    }

    interface View : BaseView {
        fun initContractList(datas: ArrayList<InvoiceBean>)
    }
}
