/*
 * Shows a filterable, paged list of store-visit tasks and opens a task's details when a row is
 * tapped. Each filter control (city picker, platform, fan range, pricing mode, search box) stores
 * its choice in a field and calls getTaskList with the first page. getTaskList copies every filter
 * field into one shared parameter object, serializes it to JSON and hands it to the presenter,
 * whose result comes back through setTaskList into the paging proxy adapter. initViewAndData must
 * run before any click or refresh handler, since it creates proxyAdapter and registers those
 * handlers.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import kotlinx.android.synthetic.main.fragment_home_task.view.*
import okhttp3.MediaType
import okhttp3.RequestBody
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.CommonUtil

/**
 * The layout id can be overridden through the constructor, and getLayoutById returns it to the
 * base class.
 */
class HomeBusinessFragment(private val layoutById:Int = R.layout.fragment_home_task): BaseFragment<HomeTaskPresenter>(),
    HomeTaskContract.View, View.OnClickListener, OnRefreshLoadMoreListener {
    override fun getLayoutById(): Int = layoutById
    /**
     * Receives the presenter's results, sets isDisplay to 1 on each item in place, then gives the
     * list to proxyAdapter.
     */
    override fun setTaskList(mutableList: MutableList<GetTaskListVo>) {
        mutableList.forEach {
            it.isDisplay = 1
        }
        proxyAdapter.setInstance(mutableList)
    }

    /**
     * Each popup is built on the first call to its getter and then reused, so it keeps the anchor
     * view and callback from that first call.
     */
    private var popupMenuMode: PlatSelectPop? = null
    private var popupMenu: PlatSelectPop? = null
    private var popupMenuFans: PlatSelectPop? = null
    /**
     * platId and modeId hold the value reported by their popup's selection callback; both start at
     * 0, the id of the first entry in listPlat and listMode.
     */
    private var platId:Int  = 0
    private var modeId:Int  = 0
    /**
     * The fan-count bounds are set only by the fans popup callback and stay 0 until a choice is
     * made there.
     */
    private var minFans:Int  = 0
    private var maxFans:Int  = 0
    private lateinit var proxyAdapter: ProxyAdapter<GetTaskListVo>
    /**
     * Updated only when the keyboard's search action fires, so typed text is not sent until then.
     */
    private var keyWord:String = ""
    override fun initViewAndData() {
        super.initViewAndData()

        requireView().addressTv.visibility = View.VISIBLE
        requireView().tittle.text = "探店"
        requireView().et_search.hint = "请输入探店名称"
        requireView().ll_kol_switch.visibility = View.VISIBLE

        // proxyAdapter must exist before getTaskList runs, because every call takes its page
        // number from it.
        proxyAdapter = ProxyAdapter(TaskAdapter(),requireView().refresh, ProxyAdapter.PAGENUM)
        requireView().rv.layoutManager = LinearLayoutManager(requireContext())
        requireView().rv.adapter = proxyAdapter.adapter

        // The first load goes out with an empty keyword and city and all filters at 0.
        getTaskList(proxyAdapter.resetPageNum())
        // The saved city and province only fill the picker's located-city entry; they are never
        // sent as a filter.
        posCity = GenApp.preferencesHelper.getStringConfig("CITY")
        posProvince = GenApp.preferencesHelper.getStringConfig("PROVINCE")

        requireView().refresh.setOnRefreshLoadMoreListener(this)

        requireView().addressTv.setOnClickListener(this)
        requireView().platLinear.setOnClickListener(this)
        requireView().fansLinear.setOnClickListener(this)
        requireView().modeLinear.setOnClickListener(this)
        requireView().ll_kol_switch.setOnClickListener(this)

        requireView().et_search.setOnEditorActionListener(object:TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returns true for every editor action, so all actions are consumed; only the
                // search action stores the keyword, hides the keyboard and reloads from the first
                // page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = requireView().et_search.text.toString()
                    CommonUtil.closeKeyboard(context as Activity)
                   getTaskList(proxyAdapter.resetPageNum())
                }
                return true
            }
        })

        proxyAdapter.adapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The tapped row's id and type are read from the adapter's current data by position
            // and passed to TaskDetailsActivity in the bundle.
            bundle.putInt("id",proxyAdapter.adapter.data[position].id)
            bundle.putInt("type",proxyAdapter.adapter.data[position].type)
            CommonUtil.startActivity(context as Activity,requireView().rv,TaskDetailsActivity::class.java,bundle)
        }

    }

    /**
     * Option lists given to the three popups through setData; the platform ids jump from 4 to 6.
     */
    private val listPlat = arrayListOf(PlatformVo(0, "全部平台"), PlatformVo(1, "小红书"), PlatformVo(2, "微博"), PlatformVo(3, "抖音"), PlatformVo(4, "哔哩哔哩"),PlatformVo(6, "点评"))
    private val listFans = arrayListOf(PlatformVo(0, "不限"), PlatformVo(1, "1千以下"), PlatformVo(2, "1千-5千"), PlatformVo(3, "5千-1万"), PlatformVo(4, "1万-5万"), PlatformVo(5, "5万-10万"), PlatformVo(6, "10万以上"))
    private val listMode = arrayListOf(PlatformVo(0, "全部模式"), PlatformVo(1, "有费探店"), PlatformVo(2, "无费置换"))

    /**
     * Created on first access, so the picker is bound to this fragment only when the address view
     * is first tapped.
     */
    private val cityPicker: CityPicker by lazy { CityPicker.from(this) }

    /**
     * Stays empty until a city is picked, and that empty value is sent with every request before
     * then.
     */
    private var city:String = ""
    private var posCity:String = ""
    private var posProvince:String = ""
    /**
     * Cities listed at the top of the picker, each given as name, province and code.
     */
    private val hotCity = mutableListOf(
        HotCity("全国", "全国", "1"),
        HotCity("北京", "北京", "101010100"),
        HotCity("上海", "上海", "101020100"),
        HotCity("广州", "广东", "101280101"),
        HotCity("深圳", "广东", "101280601"),
        HotCity("天津", "天津", "101030100"),
        HotCity("杭州", "浙江", "101210101"),
        HotCity("南京", "江苏", "101190101"),
        HotCity("成都", "四川", "101270101")
    )

    /**
     * One parameter object is reused and overwritten by each getTaskList call, so every request
     * carries all current filters.
     */
    private var taskModel = GetTaskListParameter()
    /**
     * Both rotations pivot on the icon's centre: animation turns an arrow icon 180 degrees when
     * its popup opens, and animationDismiss turns it back when the popup closes. All three icons
     * share them.
     */
    private val animation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    private val animationDismiss = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    /**
     * Duration and fillAfter are set on each click, so the icon stays at 180 degrees after the
     * opening rotation ends.
     */
    override fun onClick(v: View?) {
        animation.duration = 100L
        animation.fillAfter = true
        when (v) {
            requireView().addressTv -> {
                cityPicker.enableAnimation(true)
                    .setLocatedCity(LocatedCity(posCity,posProvince,""))
                    .setHotCities(hotCity)
                    .setOnPickListener(object: OnPickListener {
                        override fun onPick(position: Int, data: City?) {
                            // A null pick is ignored; otherwise the city name, or empty if it is
                            // null, becomes both the label and the filter, and the list reloads
                            // from the first page.
                            data?.let{
                                requireView().addressTv.text = it.name?:""
                                city = it.name?:""
                                getTaskList(proxyAdapter.resetPageNum())
                            }
                        }
                        override fun onCancel() {

                        }
                        override fun onLocate() {

                        }
                    }).show()
            }
            requireView().platLinear -> {
                // show runs before setData on the same cached popup, and each popup gets its own
                // second argument to setData: 1, 2 or 3.
                getPopupMenu(requireView().platSelect).show()
                getPopupMenu(requireView().platSelect).setData(listPlat,1)
                requireView().platIcon.startAnimation(animation)
            }
            requireView().fansLinear -> {
                getPopupMenuFans(requireView().fansSelect).show()
                getPopupMenuFans(requireView().fansSelect).setData(listFans,2)
                requireView().fansIcon.startAnimation(animation)
            }
            requireView().modeLinear -> {
                getPopupMenuMode(requireView().modeSelect).show()
                getPopupMenuMode(requireView().modeSelect).setData(listMode,3)
                requireView().modeIcon.startAnimation(animation)
            }
            requireView().ll_kol_switch -> {
                // This control closes the host activity instead of changing a filter.
                requireActivity().finish()
            }
        }
    }

    /**
     * Load-more uses the adapter's current page number without resetting it, while refresh and
     * every filter change call resetPageNum.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getTaskList(proxyAdapter.pageNum)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getTaskList(proxyAdapter.resetPageNum())
    }

    /**
     * Copies every filter field into taskModel, fixes type at 2 and sets the page. Example: platId
     * 3 and modeId 1 give platform "3" and price_type 1 for the requested page.
     */
    private fun getTaskList(pageNum:Int) {
        taskModel.keyword = keyWord
        taskModel.city = city
        taskModel.platform = platId.toString()
        taskModel.type = 2
        taskModel.price_type = modeId
        taskModel.fans_max = maxFans
        taskModel.fans_min = minFans
        taskModel.page = pageNum
        val jsonString = JSON.toJSONString(taskModel)
        // The JSON body is sent with media type text/plain.
        val body = RequestBody.create(MediaType.parse("text/plain"), jsonString)
        mPresenter.getList(body)
    }

    private fun getPopupMenu(v:TextView): PlatSelectPop {
        // On selection, the callback stores its last argument in platId, shows the chosen text on
        // v in the highlight colour and reloads from the first page.
        if( popupMenu == null) {
            popupMenu = XPopup.Builder(requireContext()).atView(v)
                .offsetY(dp2px(requireContext(),3f))
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        animationDismiss.duration = 100L
                        animation.fillAfter = true
                        // The safe calls skip the rotation when the fragment's view no longer
                        // exists.
                        view?.platIcon?.startAnimation(animationDismiss)
                    }
                })
                .asCustom(PlatSelectPop(requireContext()) { pId, cId, tId, text, i ->
                    platId = i
                    v.text = text
                    v.setTextColor(R.color.cl_49a0d5.asResColor())
                    getTaskList(proxyAdapter.resetPageNum())
                }) as PlatSelectPop
        }
        return popupMenu!!
    }

    private fun getPopupMenuFans(v:TextView): PlatSelectPop {
        if( popupMenuFans == null) {
            // On selection, pId becomes maxFans and cId becomes minFans, then the list reloads
            // from the first page.
            popupMenuFans = XPopup.Builder(requireContext()).atView(v)
                .offsetY(dp2px(requireContext(),3f))
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        animationDismiss.duration = 100L
                        animation.fillAfter = true
                        view?.fansIcon?.startAnimation(animationDismiss)
                    }
                })
                .asCustom(PlatSelectPop(requireContext()) { pId, cId, tId, text, i ->
                    maxFans = pId
                    minFans = cId
                    v.text = text
                    v.setTextColor(R.color.cl_49a0d5.asResColor())
                    getTaskList(proxyAdapter.resetPageNum())
                }) as PlatSelectPop
        }
        return popupMenuFans!!
    }

    private fun getPopupMenuMode(v:TextView): PlatSelectPop {
        if( popupMenuMode == null) {
            // On selection, the callback stores its last argument in modeId before the label is
            // updated and the list reloads.
            popupMenuMode = XPopup.Builder(requireContext()).atView(v)
                .offsetY(dp2px(requireContext(),3f))
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        animationDismiss.duration = 100L
                        animation.fillAfter = true
                        view?.modeIcon?.startAnimation(animationDismiss)
                    }
                })
                .asCustom(PlatSelectPop(requireContext()) { pId, cId, tId, text, i ->
                    modeId = i
                    v.text = text
                    v.setTextColor(R.color.cl_49a0d5.asResColor())
                    getTaskList(proxyAdapter.resetPageNum())
                }) as PlatSelectPop
        }
        return popupMenuMode!!
    }

    /**
     * Any popup still showing is dismissed when the fragment is destroyed; popups that were never
     * created are still null and are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (popupMenu != null && popupMenu!!.isShow) popupMenu?.dismiss()
        if (popupMenuFans != null && popupMenuFans!!.isShow) popupMenuFans?.dismiss()
        if (popupMenuMode != null && popupMenuMode!!.isShow) popupMenuMode?.dismiss()
    }
}
