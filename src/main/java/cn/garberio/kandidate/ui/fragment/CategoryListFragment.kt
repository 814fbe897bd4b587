/*
 * Shows a city's categories as a paged list with pull-to-refresh and load-more, and opens
 * CategoryListActivity when an item is tapped. initViewAndData sets up the recycler view and the
 * refresh listeners, then asks the presenter for the current page. Category data arrives through
 * initCategoryList, which fills the shared list. Refresh sets page to 1 and load-more increments
 * it before each request, so the page value decides whether the list is replaced or extended.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.TownListContract
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.presenter.TownListPresenter
import cn.garberio.kandidate.ui.activity.CategoryListActivity
import cn.garberio.kandidate.ui.adapter.CategoryItemAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import top.sydedor.appcore.util.CommonUtil

class CategoryListFragment(private val layoutById:Int = R.layout.fragment_town_list) :
    BaseFragment<TownListPresenter>(), TownListContract.View {

    private val adapter = CategoryItemAdapter()
    var list = ArrayList<CategoryVo>()

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initCategoryList(data: List<CategoryVo>) {
        // Page 1 replaces the list and later pages append to it, e.g. ten items on page 2 after
        // ten on page 1 leave twenty.
        if (page == 1) {
            list.clear()
        }
        list.addAll(data)
        adapter.setNewInstance(list)
        adapter.notifyDataSetChanged()
    }

    override fun initViewAndData() {
        // The double-bang throws if the fragment was created without arguments.
        val cityId = this.arguments!!.getInt("cityId")
        val cityName = arguments!!.getString("cityName")
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerview)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.setAdapter(adapter)
        mPresenter.getCategory(page)
        (view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
        ).setOnRefreshListener { refreshLayout: RefreshLayout ->
            page = 1
            mPresenter.getCategory(page)
            // The refresh indicator stops as soon as the request is issued, not when data arrives.
            refreshLayout.finishRefresh()
        }
        (view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
        ).setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            page++
            mPresenter.getCategory(page)
            refreshLayout.finishLoadMore()
        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val bundle = Bundle()
            // A category named Parks in a city named Riverton gives the title "Parks in Riverton".
            bundle.putString("title", "${list[position].name} in $cityName")
            bundle.putInt("cityId", cityId)
            // A missing categoryId is sent as 0.
            bundle.putInt("categoryId", list[position].categoryId ?: 0)
            CommonUtil.startActivity(
                context as Activity, view!!.findViewById<RecyclerView>(R.id.recyclerview)
            , CategoryListActivity::class.java, bundle)
        }
    }


    /**
     * Town data is ignored here; only categories are shown.
     */
    override fun initTownList(data: List<CityVo>) {

    }
}
