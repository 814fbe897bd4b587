/*
 * Shows a paged, filterable task list and opens a task's details when a row is tapped. Filter
 * choices live in fields, and every search, dropdown pick or pull-to-refresh resets the page
 * through proxyAdapter.resetPageNum() before calling getTaskList. getTaskList copies the fields
 * into one reused GetTaskListParameter, serialises it with fastjson and passes a text/plain body
 * to the presenter's getList. Rows arrive through setTaskList, which hands them to ProxyAdapter.
 * The three dropdowns are built on first click and then cached. Each bar's arrow icon turns 180
 * degrees when its dropdown opens and turns back when it closes.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.HomeTaskContract
import cn.garberio.kandidate.pojo.GetTaskListParameter
import cn.garberio.kandidate.pojo.GetTaskListVo
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.presenter.HomeTaskPresenter
import cn.garberio.kandidate.ui.activity.TaskDetailsActivity
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.adapter.TaskAdapter
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.dp2px
import cn.garberio.kandidate.widget.pop.PlatSelectPop

import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.MediaType
import okhttp3.RequestBody

import top.sydedor.appcore.util.CommonUtil

/**
 * getLayoutById returns layoutById, but initViewAndData looks up fixed view ids, so any other
 * layout passed in must contain all of them or the first lookup that finds nothing throws.
 */
class HomeTaskFragment(private val layoutById: Int = R.layout.fragment_home_task) : BaseFragment<HomeTaskPresenter>(), HomeTaskContract.View, View.OnClickListener, OnRefreshLoadMoreListener {
    override fun getLayoutById() = layoutById

    /**
     * Assigned only in initViewAndData, so a setTaskList or refresh callback that comes before it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var proxyAdapter: ProxyAdapter<GetTaskListVo>
    private var keyWord = ""//搜索关键字
    private var city = ""//地区
    /**
     * The default 0 is the same id as the first listPlat entry.
     */
    private var platId = 0//平台id
    private var modeId = 0//模式id
    private var minFans = 0//粉丝数
    private var maxFans = 0

    /**
     * Each stays null until its bar is first tapped; onDestroy dismisses whichever is showing.
     */
    private var popupMenu: PlatSelectPop? = null
    private var popupMenuFans: PlatSelectPop? = null
    private var popupMenuMode: PlatSelectPop? = null

    /**
     * Passed to the platform popup's setData with tag 1.
     */
    private val listPlat = arrayListOf(
        PlatformVo(0, "全部平台"),
        PlatformVo(1, "小红书"),
        PlatformVo(2, "微博"),
        PlatformVo(3, "抖音"),
        PlatformVo(4, "哔哩哔哩"),
        PlatformVo(6, "点评")
    )
    /**
     * Passed to the fan-count popup with tag 2; the popup's callback supplies the max and min
     * values.
     */
    private val listFans = arrayListOf(
        PlatformVo(0, "不限"),
        PlatformVo(1, "1千以下"),
        PlatformVo(2, "1千-5千"),
        PlatformVo(3, "5千-1万"),
        PlatformVo(4, "1万-5万"),
        PlatformVo(5, "5万-10万"),
        PlatformVo(6, "10万以上")
    )
    /**
     * Passed to the mode popup with tag 3.
     */
    private val listMode = arrayListOf(
        PlatformVo(0, "全部模式"),
        PlatformVo(1, "有费任务"),
        PlatformVo(2, "无费置换")
    )
    /**
     * One instance is reused, and getTaskList overwrites every field it sends before each request.
     */
    private var taskModel = GetTaskListParameter()

    /**
     * Turns an arrow half a turn about its own centre; onClick sets its duration to 100 ms and
     * fillAfter so the arrow stays turned.
     */
    private val animation = RotateAnimation(
        0f, 180f,
        Animation.RELATIVE_TO_SELF, 0.5F,
        Animation.RELATIVE_TO_SELF, 0.5F
    )
    /**
     * The reverse turn, started from each popup's onDismiss with its duration set to 100 ms there.
     */
    private val animationDismiss = RotateAnimation(
        180f, 0f,
        Animation.RELATIVE_TO_SELF, 0.5F,
        Animation.RELATIVE_TO_SELF, 0.5F
    )

    /**
     * Sets isDisplay to 1 on every received item, changing the caller's objects in place, before
     * ProxyAdapter takes the list.
     */
    override fun setTaskList(mutableList: MutableList<GetTaskListVo>) {
        mutableList.forEach {
            it.isDisplay = 1
        }
        proxyAdapter.setInstance(mutableList)
    }

    override fun initViewAndData() {
        super.initViewAndData()
        requireView().findViewById<AppCompatTextView>(R.id.addressTv).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tittle).text = "种草"
        requireView().findViewById<EditText>(R.id.et_search).hint = "请输入任务名称"
        // ProxyAdapter owns the page counter and the refresh layout, so page numbers for later
        // requests come from it.
        proxyAdapter = ProxyAdapter(TaskAdapter(), requireView().findViewById(R.id.refresh), ProxyAdapter.PAGENUM)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(
            requireContext()
        )
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = proxyAdapter.adapter
        // The first load is started from the reset page before the refresh listener is attached.
        getTaskList(proxyAdapter.resetPageNum())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)

        requireView().findViewById<LinearLayout>(R.id.platLinear).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.fansLinear).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.modeLinear).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_kol_switch).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // 当按了搜索之后关闭软键盘
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The keyword is read only on the search action, so edits without pressing
                        // search do not filter.
                        keyWord = requireView().findViewById<EditText>(R.id.et_search).text.toString()
                        // The cast throws if the fragment is not attached to an Activity.
                        CommonUtil.closeKeyboard(context as Activity)
                        getTaskList(proxyAdapter.resetPageNum())
                    }
                    // Returning true consumes every editor action, not only search.
                    return true
                }
            })

        proxyAdapter.adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // position indexes adapter.data directly; id and type are the extras
            // TaskDetailsActivity receives.
            bundle.putInt("id", proxyAdapter.adapter.data[position].id)
            bundle.putInt("type", proxyAdapter.adapter.data[position].type)
            CommonUtil.startActivity(
                context as Activity,
                requireView().findViewById<RecyclerView>(R.id.rv),
                TaskDetailsActivity::class.java,
                bundle
            )
        }

    }

    override fun onClick(v: View?) {
        animation.duration = 100
        animation.fillAfter = true
        // The branches compare the clicked view with views looked up again from the root, which
        // works because the ids resolve to the same objects that got this listener.
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.platLinear) -> {
                getPopupMenu(requireView().findViewById(R.id.platSelect)).show()
                // show comes before setData, and both calls reach the same cached popup because
                // the getter only builds it once.
                getPopupMenu(requireView().findViewById(R.id.platSelect)).setData(listPlat, 1)
                requireView().findViewById<AppCompatImageView>(R.id.platIcon).startAnimation(animation)
            }
            requireView().findViewById<LinearLayout>(R.id.fansLinear) -> {
                getPopupMenuFans(requireView().findViewById(R.id.fansSelect)).show()
                getPopupMenuFans(requireView().findViewById(R.id.fansSelect)).setData(listFans, 2)
                requireView().findViewById<AppCompatImageView>(R.id.fansIcon).startAnimation(animation)
            }
            requireView().findViewById<LinearLayout>(R.id.modeLinear) -> {
                getPopupMenuMode(requireView().findViewById(R.id.modeSelect)).show()
                getPopupMenuMode(requireView().findViewById(R.id.modeSelect)).setData(listMode, 3)
                requireView().findViewById<AppCompatImageView>(R.id.modeIcon).startAnimation(animation)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_kol_switch) -> {
                // Leaves this screen by finishing the host activity.
                requireActivity().finish()
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests the page ProxyAdapter currently holds, without resetting it, so filters set
        // earlier still apply.
        getTaskList(proxyAdapter.pageNum)

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getTaskList(proxyAdapter.resetPageNum())

    }

    //请求任务列表
    private fun getTaskList(page: Int) {
        // Every request resends all filters, so a change to one filter keeps the others.
        taskModel.keyword = keyWord
        taskModel.city = city
        taskModel.platform = platId.toString()
        // type is always 1 here.
        taskModel.type = 1
        taskModel.price_type = modeId
        taskModel.fans_max = maxFans
        taskModel.fans_min = minFans
        taskModel.page = page
        val json = JSON.toJSONString(taskModel)
        // The JSON string is sent with a text/plain media type through OkHttp 3's
        // create(MediaType, String).
        val requestBody = RequestBody.create(MediaType.parse("text/plain"), json)
        mPresenter.getList(requestBody)
    }

    //平台选择器
    private fun getPopupMenu(v: TextView): PlatSelectPop {
        if (popupMenu == null) {
            // Anchored under the given TextView and shifted 3 dp down; the popup and the callbacks
            // below are built only once.
            popupMenu = XPopup.Builder(requireContext()).atView(v).offsetY(dp2px(requireContext(), 3f)).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    animationDismiss.duration = 100
                    animation.fillAfter = true
                    // view may be null if the popup closes after the fragment's view is gone, so
                    // the lookup is null-safe.
                    view?.findViewById<AppCompatImageView>(R.id.platIcon)?.startAnimation(animationDismiss)
                }
            }).asCustom(PlatSelectPop(requireContext()) { _, _, _, select, selectId ->
                platId = selectId
                // The chosen label replaces the bar text and turns the highlight colour, then the
                // list reloads from the first page.
                v.text = select
                v.setTextColor(R.color.cl_49a0d5.asResColor())
                getTaskList(proxyAdapter.resetPageNum())
            }) as PlatSelectPop
        }
        return popupMenu!!
    }

    //粉丝数选择器
    private fun getPopupMenuFans(v: TextView): PlatSelectPop {
        if (popupMenuFans == null) {
            popupMenuFans =
                XPopup.Builder(requireContext()).atView(v).offsetY(dp2px(requireContext(), 3f)).setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        animationDismiss.duration = 100
                        animation.fillAfter = true
                        view?.findViewById<AppCompatImageView>(R.id.fansIcon)?.startAnimation(animationDismiss)
                    }
                }).asCustom(PlatSelectPop(requireContext()) { max, min, _, select, _ ->
                    minFans = min
                    // The callback's first parameter is taken as the maximum and its second as the
                    // minimum, so 0 and 0 (the defaults) send no fan range.
                    maxFans = max
                    v.text = select
                    v.setTextColor(R.color.cl_49a0d5.asResColor())
                    getTaskList(proxyAdapter.resetPageNum())
                }) as PlatSelectPop
        }
        return popupMenuFans!!
    }

    //任务选择器
    private fun getPopupMenuMode(v: TextView): PlatSelectPop {
        if (popupMenuMode == null) {
            popupMenuMode = XPopup.Builder(requireContext()).atView(v).offsetY(dp2px(requireContext(), 3f)).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    animationDismiss.duration = 100
                    animation.fillAfter = true
                    view?.findViewById<AppCompatImageView>(R.id.modeIcon)?.startAnimation(animationDismiss)
                }
            }).asCustom(PlatSelectPop(requireContext()) { _, _, _, select, selectId ->
                modeId = selectId
                // Only selectId and the label are used; the mode id is sent as price_type.
                v.text = select
                v.setTextColor(R.color.cl_49a0d5.asResColor())
                getTaskList(proxyAdapter.resetPageNum())
            }) as PlatSelectPop
        }
        return popupMenuMode!!
    }

    /**
     * Only popups that exist and are showing are dismissed; ones never opened stay null.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (popupMenu != null && popupMenu!!.isShow) {
            popupMenu?.dismiss()
        }
        if (popupMenuFans != null && popupMenuFans!!.isShow) {
            popupMenuFans?.dismiss()
        }
        if (popupMenuMode != null && popupMenuMode!!.isShow) {
            popupMenuMode?.dismiss()
        }
    }

}
