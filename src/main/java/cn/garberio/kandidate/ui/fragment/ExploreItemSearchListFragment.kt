/*
 * Lists search results or favorites for cities or towns, chosen by status and type, in a
 * RecyclerView with pull-to-refresh and load-more. loadData asks the presenter for the current
 * page. The presenter answers through initCityList or initTownList, which fill one list and redraw
 * the adapter. Refresh resets page to 0, and load-more increments it before reloading. A "search"
 * bus message resets page and reloads with the message's keyword.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.ExploreItemSearchListContract
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.presenter.ExploreCitySearchPresenter
import cn.garberio.kandidate.ui.adapter.ExploreItemAdapter

import kotlinx.android.synthetic.main.fragment_read_list.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent

class ExploreItemSearchListFragment(status:Int = 0, type:Int = 0, keyword:String = "", private val layoutById: Int = R.layout.fragment_read_list) : BaseFragment<ExploreCitySearchPresenter>(),
    ExploreItemSearchListContract.View,View.OnClickListener {
    init {
        // Kept in the arguments, which the system hands back to a fragment that it recreates.
        arguments = bundleOf("status" to status, "type" to type, "keyword" to keyword)
    }
    /**
     * Each read goes to the bundle that init fills, so the values survive recreation. keyword is
     * never null there, because init stores a String.
     */
    val status get() = requireArguments().getInt("status")
    val type get() = requireArguments().getInt("type")
    val keyword get() = requireArguments().getString("keyword")!!

    override fun getLayoutById() = layoutById
    lateinit var adapter:ExploreItemAdapter
    var list= ArrayList<CityVo>()
    /**
     * On page 0 the list is replaced, and on other pages results are appended. Both callbacks
     * share one list.
     */
    override fun initCityList(data: List<CityVo>) {
        if(page == 0) {
            list.clear()
        }
        list.addAll(data);
        adapter.notifyDataSetChanged()
    }

    override fun initTownList(data: List<CityVo>) {
        if(page == 0) {
            list.clear()
        }
        list.addAll(data);
        adapter.notifyDataSetChanged()
    }

    override fun initViewAndData() {
        GenApp.bus.register(this)
        recyclerview.layoutManager = LinearLayoutManager(context)
        // The callback receives the clicked position and uses it as an index into list.
        adapter = ExploreItemAdapter(list) {
            if(type == 1){
                val bundle = Bundle()
                bundle.putInt("cityId",list[it].id)
                bundle.putString("cityName",list[it].name ?:"")
            } else if(type == 2){
                val bundle = Bundle()
                bundle.putParcelable("town",list[it])
            }
        }
        recyclerview.adapter = adapter
        // The first load uses the default isRefresh of true, while pull-to-refresh passes false.
        loadData(keyword)
        refresh.setOnRefreshListener {
            page = 0
            loadData(keyword,false)
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            page++
            loadData(keyword)
            it.finishLoadMore()
        }
    }

    /**
     * Status 1 searches by key, and any other status loads favorites and ignores key. Type 1 means
     * cities and 2 means towns, and any other type requests nothing.
     */
    fun loadData(key:String,isRefresh:Boolean = true){
        if(status == 1) {
            if(type == 1) {
                mPresenter.getSearchCity(key, page, isRefresh)
            }else if(type == 2) {
                mPresenter.getSearchTown(key, page, isRefresh)
            }
        }else {
            if(type == 1) {
                mPresenter.getFavoritesCity(page, isRefresh)
            }else if(type == 2) {
                mPresenter.getFavoritesTown(page, isRefresh)
            }
        }
    }
    /**
     * The new keyword is used for this load only, and later refresh and load-more still pass the
     * keyword from the arguments.
     */
    @Subscribe
    fun message(event: MessageDataEvent){
        when(event.msg){
            "search"->{
                page = 0
                loadData(event.data as String)
            }
        }
    }
    override fun onClick(v: View) {
    }
    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }
}
