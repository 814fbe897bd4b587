/*
 * Shows a paged list of towns for the city whose id comes in the arguments, with pull-to-refresh
 * and load-more. initViewAndData requests the current page from the presenter. Refresh resets the
 * page to 0 and load-more increments it. The presenter's answer comes back through initTownList,
 * which fills the list that the adapter displays.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.TownListContract
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.presenter.TownListPresenter
import cn.garberio.kandidate.ui.adapter.ExploreItemAdapter

import kotlinx.android.synthetic.main.fragment_town_list.*

class TownListFragment(private val layoutById: Int = R.layout.fragment_town_list) : BaseFragment<TownListPresenter>(),
        TownListContract.View, View.OnClickListener {
    override fun getLayoutById() = layoutById

    override fun initTownList(data: List<CityVo>) {
        // Pages are zero-based (TownListPresenter sends offset page * 10), so page 0, the one a
        // refresh asks for, clears the list; any other page appends its results.
        if (page == 0) {
            list.clear()
        }
        list.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun initCategoryList(data: List<CategoryVo>) {

    }

    override fun onClick(v: View?) {

    }

    lateinit var adapter: ExploreItemAdapter
    var list = arrayListOf<CityVo>()
    override fun initViewAndData() {
        // Throws if the fragment has no arguments; a missing "cityId" key reads as 0.
        val cityId = arguments!!.getInt("cityId")
        recyclerview.layoutManager = LinearLayoutManager(context)
        adapter = ExploreItemAdapter(list) {
            Bundle().putParcelable("town", list[it])
        }
        recyclerview.adapter = adapter
        mPresenter.getTown(cityId, page)
        refresh.setOnRefreshListener {
            page = 0
            mPresenter.getTown(cityId, page)
            // The refresh and load-more indicators are stopped right after the request is sent,
            // not when its results arrive.
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            // The page is incremented before the request, so pages 1, 2 and on append to what is
            // already shown.
            page+=1
            mPresenter.getTown(cityId, page)
            it.finishLoadMore()
        }
    }
}
