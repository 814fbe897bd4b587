/*
 * Adds paging behaviour to the quick adapter. The first list given to setList replaces the data
 * and can show an empty view. Later lists are appended, and a null list turns off load-more and
 * shows a "no more" footer. The optional refresh layout is passed to SmartLoadRefreshUtils during
 * construction, and hasFooter records whether the footer is currently added.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.utils.SmartLoadRefreshUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class BaseAdapter<T>(layoutResId: Int,mSmart: SmartRefreshLayout?=null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, null) {
    var mSmart: SmartRefreshLayout?
    var size=10
    var hasFooter=false
    lateinit var footerView:TextView
    var isCanLoadMore = true
    var isCanRefresh = true
    var mEmptyView: View? = null
    var isShowEmpty=true
    var footString = "~没有更多内容了~"

    init {
        this.mSmart=mSmart
        SmartLoadRefreshUtils(mSmart, this).attach()
    }

    override fun setNewInstance(list: MutableList<T>?) {
        super.setNewInstance(list)
        // 开始展示空视图
        if (list.isNullOrEmpty()&&isShowEmpty){
            val empty = mEmptyView ?: LayoutInflater.from(context).inflate(R.layout.layout_empty, null)
            setEmptyView(empty)
        }
    }
    override fun setList(list: Collection<T>?) {
        // Empty data means this is a first page, so the list replaces the data. When data already
        // exists, an empty but non-null list appends nothing and does not show the footer.
        if (data.isEmpty()){
            setNewInstance(list?.toMutableList())
        }else{
            if (list!=null){
                for (i in list){
                    addData(i);
                }
            }else{
                // 展示一个文本 没有数据啦
                mSmart?.setEnableLoadMore(false)
                showFooterView()
            }
        }
    }
    fun showFooterView(){
        if (hasFooter)return
        if (!isCanLoadMore)return
        hasFooter=true
        // The footer text view is built once and reused after hideFooterView, so changes to
        // footString after the first show have no effect.
        if (!this::footerView.isInitialized){
            footerView= TextView(context)
            footerView.text=footString
            footerView.gravity=Gravity.CENTER
            footerView.setPadding(0,10,0,10)
        }
        setFooterView(footerView)
    }
    fun hideFooterView(){
        if (!hasFooter)return
        hasFooter=false
        removeFooterView(footerView)
    }
}
