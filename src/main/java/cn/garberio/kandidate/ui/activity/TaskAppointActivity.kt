/*
 * Lists tasks under three status tabs, with refresh and load-more paging. Paging state lives in
 * proxyAdapter. Refresh and tab switches reset its page number, and every load goes through
 * request(), which sends that page number and the selected tab index to the presenter. Results
 * come back through initData and are handed to the proxy, which holds the task adapter and the
 * refresh layout. Tapping a row opens TaskDetailsActivity for that task.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.CelebritiesTaskReportContract
import cn.garberio.kandidate.pojo.GetTaskListVo
import cn.garberio.kandidate.pojo.TabBean
import cn.garberio.kandidate.presenter.CelebritiesTaskReportPresenter
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.adapter.TaskAdapter

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_task_appoint.*

import top.sydedor.appcore.util.CommonUtil

class TaskAppointActivity(@LayoutRes private val layoutById: Int = R.layout.activity_task_appoint,
                          override var toolBarTitle: String? = "指名任务"):
    BaseActivity<CelebritiesTaskReportPresenter>(),
    CelebritiesTaskReportContract.View {

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        initTab()
        initRecycler()

        request()

    }

    private lateinit var proxyAdapter: ProxyAdapter<GetTaskListVo>
    private fun initRecycler() {
        val taskAdapter = TaskAdapter()
        // The proxy wraps the task adapter and the refresh layout and owns the page number
        // (type 3 = ProxyAdapter.PAGENUM).
        proxyAdapter = ProxyAdapter(taskAdapter,smart,type = ProxyAdapter.PAGENUM)

        rv_task.layoutManager = LinearLayoutManager(this)

        rv_task.adapter = proxyAdapter.adapter

        smart.setOnRefreshListener {
            proxyAdapter.resetPageNum()
            request()
        }
        // Load-more does not touch the page number here. request() sends whatever the proxy
        // currently holds.
        smart.setOnLoadMoreListener { request() }

        proxyAdapter.adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // position indexes the wrapped adapter's data, so the clicked row's task_id is sent as
            // "id", together with "type" 1.
            bundle.putInt("id",proxyAdapter.adapter.data[position].task_id)
            bundle.putInt("type", 1)
            CommonUtil.startActivity(this, rv_task, TaskDetailsActivity::class.java,bundle)

        }
    }

    private fun request() {
        // The tab index is passed as is, so the tab order in initTab fixes which status is
        // requested: 0 for the first tab, 1 for the second, 2 for the third.
        mPresenter.getTaskApplyList(proxyAdapter.pageNum, 2, task_status.currentTab, null)
    }

    private fun initTab() {
        val list = arrayListOf<CustomTabEntity>(
            TabBean("待接单"),
            TabBean("已接单"),
            TabBean("已拒绝")
        )
        task_status.setTabData(list)
        task_status.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Switching tab resets the proxy's page number before reloading, so the new status
                // is fetched from the start rather than from the old tab's page.
                proxyAdapter.resetPageNum()
                request()
            }

            override fun onTabReselect(position: Int) {

            }
        })

    }

    /**
     * isRefresh is ignored here, and the data goes straight to the proxy.
     */
    override fun initData(data: ArrayList<GetTaskListVo>, isRefresh: Boolean) {
        proxyAdapter.setInstance(data)
    }

}
