/*
 * Wraps a BaseQuickAdapter and an optional SmartRefreshLayout so each page of results goes through
 * setInstance. That call either replaces the list or appends to it. For the id types, a null
 * strId, intId or longId means refresh; for PAGENUM, a pageNum above 1 means load more. Callers
 * set the matching id or page number before fetching, and each nonempty list advances pageNum.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 在分页加载的时候 对加载数据 刷新数据 做统一处理
 *
 * 通过类型 做不同处理
 */
class ProxyAdapter<T>(
    val adapter: BaseQuickAdapter<T, *>,
    val srl: SmartRefreshLayout?,
    val type: Int
) {
    companion object {
        const val INT = 0
        const val LONG = 1
        const val STRING = 2
        const val PAGENUM = 3
    }

    //id 为空时刷新数据，否则加载更多

    var intId: Int? = null
    var longId: Long? = null
    private var strId: String? = null
    var pageNum: Int = 1

    /**
     * These setters return their argument, so a value can be stored and passed to a request in one
     * expression.
     */
    fun setStrId(str: String?): String? {
        strId = str
        return str
    }

    fun assignLongId(lo: Long?): Long? {
        longId = lo
        return lo
    }

    fun assignIntId(inT: Int?): Int? {
        intId = inT
        return inT
    }

   fun resetPageNum(): Int {
       pageNum =1
       return pageNum
   }


    fun setInstance(list: List<T>?) {
        // Both spinners are stopped first, whichever one was running.
        srl?.finishRefresh()
        srl?.finishLoadMore()

       when (type) {
            STRING -> {
                if (strId == null) {
                    refresh(list)
                } else
                    loadMore(list)
            }

            INT -> {
                 if (intId == null) {
                     refresh(list)
                } else {
                    loadMore(list)
                }
            }
            PAGENUM -> {
                if (pageNum > 1) {
                    loadMore(list)
                } else
                    refresh(list)
            }
            else -> {
                if (longId == null) {
                    refresh(list)
                } else
                    loadMore(list)
            }
        }
    }

    private fun refresh(list: List<T>?) {
        list?.let { it ->
            if (it.isEmpty()) {
                with(adapter) {
                    data.clear()
                    notifyDataSetChanged()
                    setEmptyView(R.layout.layout_empty)
                }
            } else {
                adapter.run {
                    setNewInstance(list.toMutableList())
                    // After a first nonempty page, pageNum is 2. For PAGENUM, the next setInstance
                    // therefore appends unless resetPageNum is called first.
                    pageNum++
                }
            }
        } ?: kotlin.run {
            // A null list shows the empty view but keeps any rows already present.
            adapter.setEmptyView(R.layout.layout_empty)
        }


    }

    private fun loadMore(list: List<T>?) {

        list?.let { it ->
            if (it.isEmpty()) {
                // An empty page marks the end, so no further load-more is offered.
                srl?.setNoMoreData(true)
            } else {
                adapter.run {
                    addData(list)
                    pageNum++
                }
            }
        } ?: run {

            ToastUtil.showShort("获取数据失败")

        }
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    fun getLast(): T? {

        return if (adapter.data.isEmpty())
            null
        else
            adapter.data.last()

    }

}
