/*
 * Shows a paged, searchable list of cities and opens a city's screen when a row is tapped. The
 * presenter fetches the data and hands each page back through initCountryList, which clears the
 * list on the first page and passes the page to the proxy adapter. Event-bus messages steer the
 * fragment. A country id switches to that country's cities with paging and pull-to-refresh turned
 * off, while typed searches, pull-to-refresh and the refreshCity event go back to the keyword
 * list. The countryId and isSearchCountryCity fields decide which query runs, and countryId is
 * cleared on pause or hide.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.HomeExploreListContract
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.presenter.HomeExploreListPresenter
import cn.garberio.kandidate.ui.activity.ChatListActivity
import cn.garberio.kandidate.ui.activity.ScreenCitiesListActivity
import cn.garberio.kandidate.ui.adapter.ExploreAdapter
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.widget.CommonUtils

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.fragment_home_explore_list.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

class HomeExploreListFragment constructor(private val layoutById: Int = R.layout.fragment_home_explore_list) : BaseFragment<HomeExploreListPresenter>(), HomeExploreListContract.View {
    override fun getLayoutById() = layoutById
    lateinit var adapter: ProxyAdapter<CityVo>
    /**
     * Zero means no country filter; any other value makes showList load that country's cities
     * instead of the keyword list.
     */
    private var countryId=0
    /**
     * While true, load-more requests are ignored, because country results are loaded here without
     * paging.
     */
    private var isSearchCountryCity=false
    private var keyword: String?=null
    override fun initViewAndData() {
        //消息通知
        LiveEventBus.get("refreshNotice", Int::class.java)
                .observe(this, {
                    CommonUtils.showPushList(context!!, fl_bell, tv_dot_red)
                })
        //刷新城市列表
        LiveEventBus.get("refreshCity", Int::class.java)
                .observe(this, {
                    showList(keyword?:"")
                })
        //从别的页面接收国家
        LiveEventBus.get("searchCountry", Int::class.java)
                .observeSticky(this,  {
                    countryId = it
                    if (countryId!=0){
                        isSearchCountryCity=true
                        this.keyword=""
                        refresh.setEnableLoadMore(false)
                        refresh.setEnableRefresh(false)
                    }
                })
        //接收国家选择事件
        LiveEventBus.get("searchCountry", Int::class.java)
                .observe(this,  {
                    countryId = it
                    if (countryId!=0){
                        isSearchCountryCity=true
                        this.keyword=""
                        refresh.setEnableLoadMore(false)
                        refresh.setEnableRefresh(false)
                        // Unlike the sticky observer, this one loads at once, since the fragment
                        // is already set up when a later country arrives.
                        mPresenter.getCityListFromCountry(countryId, adapter.resetPageNum())
                    }
                })
        //定位
        iv_current_location.setOnClickListener {
            GenApp.bus.post(MessageDataEvent("switch_child", 1))
        }

        //返回按钮
        toolbar.setNavigationOnClickListener {
            GenApp.bus.post(MessageDataEvent("switch_child", 0))
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        //消息通知
        fl_message.visibility = View.VISIBLE
        fl_bell.visibility = View.VISIBLE
        fl_message.setOnClickListener {
            CommonUtil.startActivity(context as Activity, fl_message, ChatListActivity::class.java)
        }

        CommonUtils.showPushList(context!!, fl_bell, tv_dot_red)

        recyclerview.layoutManager = LinearLayoutManager(context)
        adapter = ProxyAdapter(ExploreAdapter(), refresh, ProxyAdapter.PAGENUM)
        recyclerview.adapter = adapter.adapter
        adapter.adapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // Reads the tapped row through the fragment's field, because the lambda's own adapter
            // parameter shadows it.
            bundle.putString("city_name", this.adapter.adapter.data[position].name)
            bundle.putInt("city_id", this.adapter.adapter.data[position].id)
            CommonUtil.startActivity(context as Activity, recyclerview, ScreenCitiesListActivity::class.java, bundle)
        }
        refresh.setOnRefreshListener {
            // Pull-to-refresh always leaves country mode and reloads the first page for the
            // current keyword, which is empty after a country search.
            isSearchCountryCity=false
            mPresenter.getCityList(keyword ?: "", page = adapter.resetPageNum())
            //震动一下
            val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
        }
        //加载
        refresh.setOnLoadMoreListener {
            if (!isSearchCountryCity){
                // Uses the adapter's current page rather than resetting it, so the next page is
                // appended.
                mPresenter.getCityList(keyword ?: "", page = adapter.pageNum)
            }
        }
        //搜索
        et_search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.keyword = et_search.text.toString().trim()
                isSearchCountryCity=false
                refresh.setEnableLoadMore(true)
                refresh.setEnableRefresh(true)
                mPresenter.getCityList(keyword ?: "", page = adapter.resetPageNum())
                CommonUtil.closeKeyboard(context as Activity)
            }
            // Returning false lets the editor keep its default handling of the action.
            return@setOnEditorActionListener false
        }
        //展现数据
        showList(keyword?:"")
    }

    override fun initCountryList(data: List<CityVo>) {
        // A first page replaces what is shown; later pages are only appended by setInstance.
        if (adapter.pageNum==1){
            adapter.adapter.data.clear()
            adapter.adapter.notifyDataSetChanged()
        }
        adapter.setInstance(data)
    }


    /**
     * 切换
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            recyclerview.smoothScrollToPosition(0)
            // Clearing the country here means the next refreshCity event loads the keyword list
            // instead.
            countryId=0
        }else{
            CommonUtils.showPushList(context!!, fl_bell, tv_dot_red)
        }
    }

    private  fun showList(keyword:String){
        this.keyword=keyword
        // Mirrors the keyword into the search box so the box matches what is loaded.
        et_search.setText(keyword)
        if (countryId==0){
            isSearchCountryCity=false
            refresh.setEnableLoadMore(true)
            refresh.setEnableRefresh(true)
            mPresenter.getCityList(keyword, page = adapter.resetPageNum())
        }else{
            mPresenter.getCityListFromCountry(countryId, adapter.resetPageNum())
        }
    }

    override fun onPause() {
        super.onPause()
        // Same reset as when hidden, so a country choice only lasts while this screen stays in
        // front.
        countryId=0
    }

    override fun onResume() {
        super.onResume()
    }

}
