/*
 * Shows the user's favorite stores in a refreshable list that can switch between a one-column list
 * and a two-column grid. The presenter is asked for a page of results on setup, on every resume,
 * on pull-to-refresh and on load-more, and answers through initList. initList fills the shared
 * list, then either refreshes the adapter already shown or, on the first result, builds the view
 * for mType. onRefresh builds a new layout manager and adapter for the chosen mode, and the two
 * icons call it with mode 1 or 2. Both adapters read the same list, and tapping any item opens
 * MapActivity with that store's id.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.ShopFacoriteListContract
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.ShopFacoriteListPresenter
import cn.garberio.kandidate.ui.activity.MapActivity
import cn.garberio.kandidate.ui.adapter.PinItem3Adapter
import cn.garberio.kandidate.ui.adapter.PinItemAdapter

import kotlinx.android.synthetic.main.fragment_shop_list.*

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.util.CommonUtil

class ShopFacoriteListFragment (private val layoutById: Int = R.layout.fragment_shop_list) :
    BaseFragment<ShopFacoriteListPresenter>(),
    ShopFacoriteListContract.View, View.OnClickListener {
    override fun getLayoutById() = layoutById

    lateinit var adapter1: PinItemAdapter
    lateinit var adapter2: PinItem3Adapter
    /**
     * Shared by both adapters, so switching modes shows the same stores without a new request.
     */
    var list = ArrayList<StoreVo>()

    override fun initViewAndData() {
        iv_column.setOnClickListener(this)
        iv_row.setOnClickListener(this)

        mPresenter.getFavoritesStore(page)

        refresh.setOnRefreshListener {
            page = 0
            mPresenter.getFavoritesStore(page)
            // The spinner is stopped as soon as the request is sent, without waiting for the
            // result.
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            // page is raised before the request, so after a refresh to page 0 the first load-more
            // asks for page 1.
            page ++
            mPresenter.getFavoritesStore(page)
            it.finishLoadMore()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen always restarts from page 0, so initList clears the list
        // before adding results.
        page = 0
        mPresenter.getFavoritesStore(page)
    }

    override fun initList(data: List<StoreVo>) {
        // Results are appended; the list is emptied first only when page is 0.
        if (page == 0) {
            list.clear()
        }
        list.addAll(data)
        // recyclerview has no adapter until onRefresh first runs; since mType starts at 1, the
        // first result builds the one-column list.
        if (recyclerview.adapter != null) {
            onRefreshList(mType)
        } else {
            onRefresh(mType)
        }
    }

    /**
     * 1 means one-column list and 2 means two-column grid; later pages are shown in the mode
     * stored here.
     */
    var mType = 1
    override fun onClick(v: View) {
        when(v) {
            iv_column -> {
                onRefresh(1)
            }
            iv_row -> {
                onRefresh(2)
            }
        }
    }

    /**
     * Only the adapter for type is updated, and it must already have been built by onRefresh for
     * that type, since reading an unset lateinit property throws.
     */
    fun onRefreshList(type: Int) {
        when (type) {
            1 -> {
                adapter1.setNewInstance(list)
                adapter1.notifyDataSetChanged()
            }
            2 -> {
                adapter2.setNewInstance(list)
                adapter2.notifyDataSetChanged()
            }
        }
    }

    /**
     * Every call makes a new adapter and layout manager and fills it from list, so switching modes
     * rebuilds the whole view.
     */
    private fun onRefresh(type: Int) {
        mType = type
        when (type) {
            1 -> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_highlight)
                iv_row.setImageResource(R.mipmap.ic_unselect_horizontal)
                // List mode has no padding, while grid mode below adds 8dp on every side.
                recyclerview.setPadding(0,0,0,0)
                recyclerview.layoutManager =
                    LinearLayoutManager(activity)
                adapter1 =
                    PinItemAdapter()
                recyclerview.adapter = adapter1
                adapter1.setNewInstance(list)

                adapter1.setOnItemClickListener { _, _, position ->
                    val b = Bundle()
                    b.putInt("type", 0)
                    // A store with a null id is sent as 0; "type" is always 0 in both modes.
                    b.putInt("id", adapter1.data[position].id?: 0)
                    CommonUtil.startActivity(
                        context as Activity, recyclerview,
                        MapActivity::class.java,
                        b
                    )
                }
            }
            2 -> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_ash)
                iv_row.setImageResource(R.mipmap.ic_select_horizontal)
                // dp2px converts 8dp to pixels for this screen's density.
                recyclerview.setPadding(context!!.dp2px(8f), context!!.dp2px(8f), context!!.dp2px(8f), context!!.dp2px(8f))
                recyclerview.layoutManager =
                    GridLayoutManager(activity, 2)
                adapter2 =
                    PinItem3Adapter()
                recyclerview.adapter = adapter2
                adapter2.setNewInstance(list)

                adapter2.setOnItemClickListener { _, _, position ->
                    val b = Bundle()
                    b.putInt("type", 0)
                    b.putInt("id", adapter2.data[position].id?: 0)
                    CommonUtil.startActivity(
                        context as Activity, recyclerview,
                        MapActivity::class.java,
                        b
                    )

                }
            }
        }
    }
}
