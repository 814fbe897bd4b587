/*
 * Shows store search results from the presenter in one shared list and renders them either as a
 * single-column list or as a two-column grid. Each result page from mapSearch arrives in
 * initMapSearchList, which merges kandidate entries and converted third-party rows into list. It
 * then either builds the adapter for the current mode or notifies the one already attached.
 * LiveEventBus keys and pull-to-refresh restart the search at page 1, and load-more requests the
 * next page. A tapped row that is not type 1 is remembered so that a later MessageStoreEvent can
 * update that row in place.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.MapListContract
import cn.garberio.kandidate.pojo.NewStoreVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.pojo.ThirdpartyDate
import cn.garberio.kandidate.presenter.SearchMapListPresenter
import cn.garberio.kandidate.ui.activity.SearchFeedbackActivity
import cn.garberio.kandidate.ui.adapter.PinItem3Adapter
import cn.garberio.kandidate.ui.adapter.PinItemAdapter
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.utils.JsonUtil

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.fragment_map_list.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageStoreEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * keyword is the search text sent with every mapSearch call, and layoutById is what getLayoutById
 * returns.
 */
class MapListFragment(var keyword: String? = null, private val layoutById:Int = R.layout.fragment_map_list) : BaseFragment<SearchMapListPresenter>(),
        MapListContract.View, View.OnClickListener {

    lateinit var adapter1: PinItemAdapter
    lateinit var adapter2: PinItem3Adapter
    /**
     * Single backing list handed to whichever adapter is active through setNewInstance, so rows
     * are changed here and the adapter is only notified.
     */
    var list: ArrayList<StoreVo> = arrayListOf()

    var third: ArrayList<ThirdpartyDate> = arrayListOf()

    /**
     * Starts true so the first initViewAndData call issues a page-1 search; the event observers
     * set it true again before searching.
     */
    private var isRefresh = true

    /**
     * 1 selects the linear adapter1 and 2 the grid adapter2; notifications are routed by this
     * value.
     */
    var mType = 1

    /**
     * Position of the last tapped row whose type was not 1, or -1 when there is none; message
     * consumes it and resets it.
     */
    private var currentThirdPos = -1

    override fun getLayoutById(): Int {
        return layoutById
    }

    /**
     * Example: page 2 carrying 10 kandidate and 3 third-party entries appends 13 rows, then
     * onRefreshList(mType, 13, false) inserts exactly those rows.
     */
    override fun initMapSearchList(data: NewStoreVo, keyword: String?) {
        //跳转查询反馈页
        if (keyword != null && keyword != ""){
            consLayout.visibility = View.VISIBLE
        }else{
            consLayout.visibility = View.GONE
        }

        // Page 1 is a new query, so the previous rows are dropped before appending.
        if (page == 1) {
            list.clear()
        }

        data.kandidate?.let {
            if (it.isNotEmpty()) list.addAll(it)
        }

        data.thirdpartyDate?.let {
            for (item in it) {
                list.add(item.convertToStoreVo())
            }
        }

        // The adapter branch below is skipped in this case, so this notify is what shows a cleared
        // list or rows that are only third-party.
        if (data.kandidate.isNullOrEmpty()) {
            recyclerview.adapter?.notifyDataSetChanged()
        }

        // The adapter is only built when the response has kandidate entries;
        // third-party rows added above are shown with them.
        data.kandidate?.apply {
            if (isNotEmpty()) {
                //如果是第一次请求数据 或者是刷新 就设置
                if (recyclerview.adapter != null) {
                    // Count covers the kandidate entries of this page and the third-party
                    // rows appended after them.
                    val size = if (list.size == 0) 0 else this.size + (data.thirdpartyDate?.size ?: 0)
                    // For page 1 the whole list is rebound; later pages insert only the appended
                    // range.
                    onRefreshList(mType, size, page == 1)
                } else {
                    // No adapter is attached yet, so one is created for the current mode, bound to
                    // list.
                    onRefresh(mType)
                }
            }
        }
    }

    override fun initViewAndData() {
        // A value of 1 clears the keyword and reruns the search from page 1, but only while the
        // fragment is visible.
        LiveEventBus.get("refreshData",Int::class.java).observe(this, Observer {
            if (it == 1){
                keyword = ""
                if (!isHidden) {
                    isRefresh = true
                    page = 1
                    if (list.isNotEmpty())list.clear()
                    recyclerview.adapter?.notifyDataSetChanged()
                    mPresenter.mapSearch(keyword, GenApp.lat, GenApp.lng, page)
                }
            }
        })

        // The new keyword is stored even while hidden, so later refreshes use it; the search
        // itself only runs when visible.
        LiveEventBus.get("search_fragment", String::class.java).observe(this, Observer {
            keyword = it
            if (!isHidden) {
                isRefresh = true
                page = 1
                if (list.isNotEmpty())list.clear()
                recyclerview.adapter?.notifyDataSetChanged()
                mPresenter.mapSearch(keyword, GenApp.lat, GenApp.lng, page)
            }
        })

        //注册eventBus
        GenApp.bus.register(this)

        if (isRefresh) {
            page = 1
            mPresenter.mapSearch(keyword, GenApp.lat, GenApp.lng, page)
        }

        iv_column.setOnClickListener(this)
        iv_row.setOnClickListener(this)

        consLayout.setOnClickListener(this)
        // finishRefresh is called right after the request is issued, not when the results arrive.
        refresh.setOnRefreshListener {

            page = 1
            mPresenter.mapSearch(keyword, GenApp.lat, GenApp.lng, page)

            it.finishRefresh()
        }

        refresh.setOnLoadMoreListener {

            // Another page is requested only when the row count is a multiple of 10. For example,
            // 20 rows move to the next page, while 23 rows mean nothing more is requested.
            // Third-party rows count toward this total too.
            if (list.size % 10 == 0) {
                page++
                mPresenter.mapSearch(keyword, GenApp.lat, GenApp.lng, page)
            }

            it.finishLoadMore()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        GenApp.bus.unregister(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_column -> {
                onRefresh(1)
            }
            iv_row -> {
                onRefresh(2)
            }
            // Opens the feedback screen with the current keyword under "address" and finishType 1.
            consLayout -> {
                //跳转
                CommonUtil.startActivity(requireContext(),consLayout, SearchFeedbackActivity::class.java,
                        Bundle().apply {
                            putString("address",keyword)
                            putInt("finishType",1)
                        })
            }
        }
    }

    /**
     * If the adapter has no data yet, list is bound to it. Otherwise a count of 0 or a refresh
     * rebinds everything, and any other case announces count rows appended at the end.
     */
    fun onRefreshList(type: Int, count: Int, isRefresh: Boolean) {
        when (type) {
            1 -> {

                adapter1.run {

                    if (data.isNullOrEmpty()) {
                        setNewInstance(list)
                    } else {
                        //有数据
                        if (count == 0) {
                            //全部不需要修改
                            notifyDataSetChanged()
                        } else {
                            //部分需要修改
                            if (isRefresh) {
                                notifyDataSetChanged()
                            } else {
                                // The start index is the first appended row, e.g. 23 rows with
                                // count 13 gives an insert of positions 10 to 22.
                                notifyItemRangeInserted(list.size - count, count)

                            }

                        }
                    }

                }

            }
            2 -> {
                adapter2.run {
                    if (data.isNullOrEmpty()) {
                        //从无到有
                        setNewInstance(list)
                    } else {
                        if (count == 0) {
                            //全部不需要修改
                            notifyDataSetChanged()
                        } else {
                            //部分需要修改
                            if (isRefresh) {
                                notifyDataSetChanged()
                            } else {
                                notifyItemRangeInserted(list.size - count, count)

                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * Applies a store event to the remembered row: it takes the event id, becomes type 1 and gets
     * images parsed from the event JSON. Only that item is redrawn in the active adapter.
     */
    @Subscribe
    fun message(event:MessageStoreEvent){
        when(event.msg){
            "refresh_third_store" ->{

                if (currentThirdPos != -1){
                    list[currentThirdPos].id = event.id
                    list[currentThirdPos].type = 1
                    list[currentThirdPos].images = JsonUtil.jsonToStringList(event.data)

                    when(mType){
                        1 -> adapter1.notifyItemChanged(currentThirdPos)
                        2 -> adapter2.notifyItemChanged(currentThirdPos)
                    }

                    currentThirdPos = -1
                }
            }
        }
    }


    /**
     * Each call swaps in a new layout manager and a new adapter instance over the same list, and
     * updates the two mode icons to match the type.
     */
    private fun onRefresh(type: Int) {
        mType = type
        when (type) {
            1 -> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_highlight)
                iv_row.setImageResource(R.mipmap.ic_unselect_horizontal)

                recyclerview.setPadding(0, 0, 0, 0)
                recyclerview.layoutManager = LinearLayoutManager(activity)
                adapter1 = PinItemAdapter()
                recyclerview.adapter = adapter1

                adapter1.setNewInstance(list)

                // Rows must carry a non-null id. A positive id opens the store by id; otherwise
                // the whole row object is passed.
                adapter1.setOnItemClickListener { _, _, i ->
                    currentThirdPos = if (adapter1.data[i].type == 1) -1 else i
                    if (adapter1.data[i].id!! > 0){
                        TagSchemeManager.jumpStore(context!!, recyclerview, adapter1.data[i].id)
                    }else{
                        TagSchemeManager.jumpStore(context!!, recyclerview, adapter1.data[i])
                    }
                }
            }
            2 -> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_ash)
                iv_row.setImageResource(R.mipmap.ic_select_horizontal)

                // The grid gets 8dp padding on every side; list mode resets it to zero.
                recyclerview.setPadding(dp2px(context!!, 8f), dp2px(context!!, 8f), dp2px(context!!, 8f), dp2px(context!!, 8f))
                recyclerview.layoutManager = GridLayoutManager(activity, 2)
                adapter2 = PinItem3Adapter()
                recyclerview.adapter = adapter2


                adapter2.setNewInstance(list)

                adapter2.setOnItemClickListener { _, _, i ->
                    currentThirdPos = if (adapter2.data[i].type == 1) -1 else i
                    if (adapter2.data[i].id!! > 0){
                        TagSchemeManager.jumpStore(context!!, recyclerview, adapter2.data[i].id)
                    }else{
                        TagSchemeManager.jumpStore(context!!, recyclerview, adapter2.data[i])
                    }
                }

            }
        }
    }
}
