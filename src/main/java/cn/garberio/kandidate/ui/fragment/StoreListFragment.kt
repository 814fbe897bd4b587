/*
 * Shows a paged list of StoreVo entries with pull-to-refresh and load-more, and lets the user
 * switch between a one-column list and a two-column grid. Loading goes through the presenter, and
 * only when isFavorite is set. Results come back in initList, which merges them into the shared
 * list and then either builds the adapter for mType or refreshes the adapter already attached.
 * Both modes are given the same list instance, so switching modes keeps the loaded data.
 */
package cn.garberio.kandidate.ui.fragment

import android.content.Context
import android.os.Vibrator
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.StoreListContract
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.StoreListPresenter
import cn.garberio.kandidate.ui.adapter.PinItem3Adapter
import cn.garberio.kandidate.ui.adapter.PinItemAdapter
import cn.garberio.kandidate.ui.utils.TagSchemeManager

import kotlinx.android.synthetic.main.fragment_store_list.view.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent

class StoreListFragment(val isFavorite:Boolean = false, var keyword:String = "", private val layoutById: Int = R.layout.fragment_store_list) : BaseFragment<StoreListPresenter>(), StoreListContract.View ,View.OnClickListener {

    /**
     * The layout comes from the constructor argument, so a caller can supply another layout that
     * has the same view ids.
     */
    override fun getLayoutById(): Int {
        return layoutById
    }

    lateinit var adapter1: PinItemAdapter
    lateinit var adapter2: PinItem3Adapter
    /**
     * Pages build up here, and it is cleared only when page 1 arrives; whichever adapter is
     * current holds this same instance.
     */
    var list = ArrayList<StoreVo>()
    /**
     * 1 means a linear list and 2 means a two-column grid; it is set only in onRefresh and read by
     * initList.
     */
    var mType: Int = 1



    override fun initList(data: List<StoreVo>) {
        // Page 1 replaces the contents and later pages append: 10 items from page 1 plus 10 from
        // page 2 gives 20.
        if (page == 1) {
            list.clear()
        }
        list.addAll(data)

        // adapter1 and adapter2 are lateinit and assigned only in onRefresh, so the first result
        // builds them and later results reuse the one matching mType.
        if (requireView().recyclerview.adapter != null) {
            onRefreshList(mType)
        } else {
            onRefresh(mType)
        }
    }

    override fun initViewAndData() {
        // Registration lets message() receive bus events; it is undone in both onPause and
        // onDestroy.
        GenApp.bus.register(this)
        requireView().iv_column.setOnClickListener(this)
        requireView().iv_row.setOnClickListener(this)
        onLoadData()
        requireView().refresh.setOnRefreshListener {
            // Resetting to page 1 makes initList clear the list. The refresh indicator is finished
            // right away rather than when data arrives, and the phone vibrates for 100 ms.
            page = 1
            onLoadData()
            it.finishRefresh()
            val mVibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            mVibrator.vibrate(100)
        }
        requireView().refresh.setOnLoadMoreListener {
            // Moving to the next page makes initList append instead of replace.
            page++
            onLoadData()
            it.finishLoadMore()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // The tapped view is matched by reference, and each tap rebuilds the adapter and
            // layout manager through onRefresh.
            requireView().iv_column -> {
                onRefresh(1)
            }
            requireView().iv_row -> {
                onRefresh(2)
            }
        }
    }

    fun onLoadData(isRefresh: Boolean = true) {
        // When isFavorite is false, nothing is requested and the list stays empty.
        if (isFavorite) {
            mPresenter.getFavoritesStore(page,isRefresh)
        }
    }

    @Subscribe
    fun message(event: MessageDataEvent) {
        when (event.msg) {
            "search" -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        GenApp.bus.unregister(this)
    }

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

    private fun onRefresh(type: Int) {
        mType = type
        when (type) {
            1 -> {
                requireView().iv_column.setImageResource(R.mipmap.ic_mode_1_highlight)
                requireView().iv_row.setImageResource(R.mipmap.ic_unselect_horizontal)
                requireView().recyclerview.setPadding(0, 0, 0, 0)
                // List mode has no padding and one column; grid mode adds 8dp padding on every
                // side and uses two spans.
                requireView().recyclerview.layoutManager = LinearLayoutManager(activity)
                adapter1 = PinItemAdapter(requireView().refresh)
                requireView().recyclerview.adapter = adapter1
                adapter1.setOnItemClickListener { _, _, i ->

                    if(adapter1.data[i].id!!>0){
                        TagSchemeManager.jumpStore(context!!,requireView().recyclerview,
                                adapter1.data[i].id)
                    }else{
                        TagSchemeManager.jumpStore(context!!,requireView().recyclerview,
                                adapter1.data[i])
                    }
                }
                // The adapter is handed the shared list, so entries that initList adds later
                // appear after notifyDataSetChanged.
                adapter1.setNewInstance(list)
            }
            2 -> {
                requireView().iv_column.setImageResource(R.mipmap.ic_mode_1_ash)
                requireView().iv_row.setImageResource(R.mipmap.ic_select_horizontal)
                requireView().recyclerview.setPadding(context!!.dp2px(8f), context!!.dp2px(8f), context!!.dp2px(8f), context!!.dp2px(8f))
                requireView().recyclerview.layoutManager = GridLayoutManager(activity, 2)
                adapter2 = PinItem3Adapter()
                requireView().recyclerview.adapter = adapter2
                adapter2.setOnItemClickListener { _, _, i ->
                    if(adapter2.data[i].id!!>0){
                        TagSchemeManager.jumpStore(context!!,requireView().recyclerview,
                                adapter2.data[i].id)
                    }else{
                        TagSchemeManager.jumpStore(context!!,requireView().recyclerview,
                                adapter2.data[i])
                    }
                }
                adapter2.setNewInstance(list)
            }
        }
    }
}
