/*
 * Pairs one invoicing request with a View callback that takes a Boolean result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface InvoiceIssueContract {

    interface Presenter {

        /**
         * company_code and content have defaults and may be omitted; price is a Float and contact
         * an ArrayList of Int.
         */
        fun invoicing(
            type: Int,
            company: String,
            price: Float,
            contact: ArrayList<Int>,
            email: String,
            company_code: String = "",
            content: String = ""
        )
    }

    interface View : BaseView {
        fun invoiceSuccess(result: Boolean)
    }
}
