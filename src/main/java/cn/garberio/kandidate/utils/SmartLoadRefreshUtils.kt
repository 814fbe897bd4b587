/*
 * Wraps a SmartRefreshLayout together with an adapter; attach registers an adapter data observer
 * only when the layout is non-null and returns the same instance so calls can chain.
 */
package cn.garberio.kandidate.utils

import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.ui.adapter.BaseAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 二次封装 SmartRefreshLayout
 */
class SmartLoadRefreshUtils constructor(var mSmart: SmartRefreshLayout?,var mAdapter:BaseAdapter<*>) {

    private var lastCount = 0
    fun attach():SmartLoadRefreshUtils{
        if(mSmart != null){
            mAdapter.registerAdapterDataObserver(object:RecyclerView.AdapterDataObserver(){
                override fun onChanged() {
                    super.onChanged()
                }
            })
        }
        return this
    }
}
