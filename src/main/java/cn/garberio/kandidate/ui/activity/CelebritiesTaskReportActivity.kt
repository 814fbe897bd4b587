/*
 * Shows a paged list of tasks under two rows of tabs: task_type picks accepted or released tasks,
 * and task_status picks a status within that kind. Every tab change, pull-to-refresh and load-more
 * goes through request(), which turns the current tabs into presenter arguments. Results come back
 * through initData into the ProxyAdapter that wraps TaskAdapter and the smart refresh layout.
 * Tapping a row opens TaskDetailsActivity with that row's id and type.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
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
import kotlinx.android.synthetic.main.activity_task_report.*
import top.sydedor.appcore.util.CommonUtil

class CelebritiesTaskReportActivity(
    private val layoutById: Int = R.layout.activity_task_report,
    override var toolBarTitle: String? = "任务"
) :BaseActivity<CelebritiesTaskReportPresenter>(),CelebritiesTaskReportContract.View
{
    // 0 means accepted tasks and 1 means released tasks; request() branches on it, and the item
    // click uses it to choose which id to pass.
    private var taskType: Int = 0
    private var taskStatus: Int = 0
    private lateinit var proxyAdapter: ProxyAdapter<GetTaskListVo>

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {

        // initRecycler must run before request(), which reads proxyAdapter.pageNum; initTab only
        // registers listeners that touch proxyAdapter later, so it can come first.
        initTab()
        initRecycler()
        request()
    }

    private fun initRecycler()
    {

        proxyAdapter=ProxyAdapter<GetTaskListVo>(TaskAdapter(),
            smart,ProxyAdapter.PAGENUM)
        rv_task.layoutManager= LinearLayoutManager(this)
        rv_task.adapter=proxyAdapter.adapter
        smart.setOnRefreshListener {
            // Refresh restarts from the first page, while load-more keeps the adapter's current
            // pageNum.
            proxyAdapter.resetPageNum()
            request()
        }
        smart.setOnLoadMoreListener {
            request()
        }


        proxyAdapter.adapter.setOnItemClickListener { adapter, view, position ->
            val bundle=Bundle()
            // accepted tasks open by task_id, released tasks by id
            bundle.putInt("id" ,if (taskType==0) proxyAdapter.adapter.data[position].task_id else proxyAdapter.adapter.data[position].id)
            bundle.putInt("type",proxyAdapter.adapter.data[position].type)
            CommonUtil.startActivity(this, rv_task,TaskDetailsActivity::class.java,bundle)
        }
    }

    private fun request()
    {
        when(taskType)
        {
            0->{
                // For accepted tasks, status tab 0 sends a null status, while tabs 1 and 2 send 1
                // and 2.
                val status=when(task_status.currentTab){
                    1-> 1
                    2->2
                    else-> null
                }
                mPresenter.getTaskApplyList(proxyAdapter.pageNum,1,status,null)
            }
            1->{
                // For released tasks, status tab 0 sends 1, tab 1 sends 5, and tab 2 sends 0.
                val status=when(task_status.currentTab){
                    0->1
                    1->5
                    else-> 0
                }
                mPresenter.getTaskReleaseList(proxyAdapter.pageNum,status)
            }
        }
    }

    private fun initTab()
    {
        val tabList1: ArrayList<CustomTabEntity> = arrayListOf(TabBean("接单任务"), TabBean("发布任务"))

        task_type.setTabData(tabList1)
        task_type.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                proxyAdapter.resetPageNum()
                taskType=position
                taskStatus=0
                // The status tab is reset to 0 before request(), so the new type's first query
                // uses its first status rather than the old tab position.
                task_status.currentTab=0
                request()
                // The labels are swapped after the request; request() reads only currentTab, not
                // the labels.
                val tabList2: ArrayList<CustomTabEntity> =if (position==0) arrayListOf(TabBean("已报名"),TabBean("已选中"),TabBean("未选中")) else arrayListOf(TabBean("进行中"), TabBean("已完成"), TabBean("待审核"))
                task_status.setTabData(tabList2)
            }
        })

        // The starting labels match the accepted-tasks type, because taskType starts at 0.
        val tabList2: ArrayList<CustomTabEntity> =arrayListOf(TabBean("已报名"),TabBean("已选中"),TabBean("未选中"))
        task_status.setTabData(tabList2)
        task_status.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                proxyAdapter.resetPageNum()
                request()
            }
        })



    }

    // Called with each page the presenter loads, which is then passed to the ProxyAdapter through
    // setInstance.
    override fun initData(data: ArrayList<GetTaskListVo>, isRefresh: Boolean) {
        proxyAdapter.setInstance(data)
    }


}
