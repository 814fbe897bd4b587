/*
 * Shows the history of invoice requests. initViewAndData sets up the recycler and asks the
 * presenter for the list once; the list arrives in initReport and replaces the adapter's contents.
 * Unlike InvoiceActivity, it loads only when the activity is created, not on every resume.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.InvoiceReportContract
import cn.garberio.kandidate.pojo.InvoiceReportBean
import cn.garberio.kandidate.presenter.InvoiceReportPresenter
import cn.garberio.kandidate.ui.adapter.InvoiceReportAdapter

import kotlinx.android.synthetic.main.activity_invoice_report.*

class InvoiceReportActivity constructor(private val layoutById: Int = R.layout.activity_invoice_report, override var toolBarTitle: String? = "历史记录") : BaseActivity<InvoiceReportPresenter>(), InvoiceReportContract.View {
    private lateinit var mAdapter: InvoiceReportAdapter
    override fun getLayoutById(): Int {

        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        initRecycler()
        mPresenter.getInvoiceList()
    }

    private fun initRecycler() {
        mAdapter = InvoiceReportAdapter()
        rv_invoice_report.layoutManager = LinearLayoutManager(this)
        rv_invoice_report.adapter = mAdapter
    }

    override fun initReport(data: ArrayList<InvoiceReportBean>) {
        // Replaces the whole list each time; an empty list leaves no rows, because no empty view
        // is set here.
        mAdapter.setNewInstance(data)
    }
}
