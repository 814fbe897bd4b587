/*
 * Lists contracts that can be invoiced and lets the user select several to invoice together. The
 * presenter reloads the list on every onResume and delivers it to initContractList. That method
 * clears the adapter's selection before replacing the items, so no selection survives a reload.
 * The next button sums the selected prices, collects their ids and sends them with the first
 * item's name and company code to InvoiceIssueActivity; the report button opens the history
 * screen.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.InvoiceContract
import cn.garberio.kandidate.pojo.InvoiceBean
import cn.garberio.kandidate.presenter.InvoicePresenter
import cn.garberio.kandidate.ui.adapter.InvoiceAdapter
import cn.garberio.kandidate.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_invoice.*

class InvoiceActivity constructor(private val layoutById: Int = R.layout.activity_invoice, override var toolBarTitle: String? = "发票") : BaseActivity<InvoicePresenter>(), InvoiceContract.View, View.OnClickListener {
    // Assigned in initRecycler during initViewAndData, which runs before onResume triggers the
    // first load that uses it.
    private lateinit var mAdapter: InvoiceAdapter
    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        initRecycler()
        initClick()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads each time the screen returns to the foreground, for example after
        // coming back from InvoiceIssueActivity.
        mPresenter.getContractList(0)
    }

    private fun initClick() {
        tv_report.setOnClickListener(this)
        tv_next.setOnClickListener(this)
    }

    private fun initRecycler() {
        mAdapter = InvoiceAdapter()
        rv_invoice.layoutManager = LinearLayoutManager(this)
        rv_invoice.adapter = mAdapter
    }

    override fun onClick(v: View?) {
        if (v == tv_report) {
            //申请历史
            startActivity(InvoiceReportActivity::class.java)
        } else if (v == tv_next) {
            //transferred to another activity
            val selectData = mAdapter.selectData
            if (selectData.isNullOrEmpty()) {
                ToastUtil.show("请选择要开的发票")
                return
            }
            // For example, two selected items priced 100.5 and 200 with ids 7 and 9 give price
            // 300.5 and contact [7, 9].
            var price = 0f
            val contact = ArrayList<Int>()
            for (datum in selectData) {
                price += datum.price
                contact.add(datum.id)
            }
            // The title and tax code come from the first selected item only; the other items add
            // just their price and id.
            val invoiceName = selectData[0].name
            val taxCode = selectData[0].company_code

            val bundle = Bundle()
            bundle.putFloat("price", price)
            bundle.putString("name", invoiceName)
            bundle.putString("code", taxCode)
            // These keys must match the ones InvoiceIssueActivity reads in its initViewAndData.
            bundle.putIntegerArrayList("contact", contact)
            startActivity(InvoiceIssueActivity::class.java, bundle)
        }
    }

    override fun initContractList(datas: ArrayList<InvoiceBean>) {
        if (datas.size < 1) {
            // An empty response clears the current items and selection, then shows the empty view.
            mAdapter.selectData.clear()
            mAdapter.setEmptyView(R.layout.layout_empty_invoce)
            mAdapter.setNewInstance(datas)
        } else {
            // A non-empty reload also drops the previous selection, so the user must select again
            // after every resume.
            mAdapter.selectData.clear()
            mAdapter.setNewInstance(datas)
        }
    }
}
