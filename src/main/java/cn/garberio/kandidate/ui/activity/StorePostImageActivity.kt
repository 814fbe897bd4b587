/*
 * Shows a store's posts as a three-column image grid with pull-to-refresh and load-more paging.
 * initViewAndData reads the store id and is_my_pin flag from the intent, wires the listeners and
 * adapter, then asks the presenter for the current page. The presenter answers through
 * onGetStorePost, which replaces or extends postList. Tapping an image opens
 * PostListDetailActivity, passing the whole list through a sticky bus event.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.StorePostImageContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.StorePostImagePresenter
import cn.garberio.kandidate.ui.adapter.CommentImageItemAdapter

import kotlinx.android.synthetic.main.activity_comment_image.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

class StorePostImageActivity (@LayoutRes private val layoutById: Int = R.layout.activity_comment_image):BaseActivity<StorePostImagePresenter>(),
    StorePostImageContract.View{
    /**
     * Read from the "id" extra, default 0, and sent with every request.
     */
    private var storeId = 0

    private var isMyPin = false
    lateinit var adapter: CommentImageItemAdapter

    override fun getLayoutById(): Int {
        return layoutById
    }

    /**
     * The adapter is built with this list, so it is changed in place and never reassigned.
     */
    var postList = arrayListOf<PostVo>()

    override fun onGetStorePost(data: List<PostVo>) {
        // Page 1 replaces the content and any later page is appended. The refresh listener sets
        // page back to 1.
        if (page == 1) {
            postList.clear()
        }
        postList.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        }) // 覆盖默认的返回箭头的点击事件

        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.setText(getString(R.string.kandidate))

        refresh.setOnRefreshListener {
            page = 1
            mPresenter.getStorePost(storeId, isMyPin, page)
            it.finishRefresh()
        }

        refresh.setOnLoadMoreListener {
            page++
            mPresenter.getStorePost(storeId, isMyPin, page)
            it.finishLoadMore()
        }
        // The extras are read before the first request at the end of this method. The refresh
        // listeners only run after that, so they also see these values.
        storeId = intent.getIntExtra("id", 0)
        isMyPin = intent.getBooleanExtra("is_my_pin", isMyPin)
        recyclerview.layoutManager = GridLayoutManager(this, 3)
        recyclerview.setPadding(dp2px(this, 8f), dp2px(this, 8f), dp2px(this, 8f), dp2px(this, 8f))
        adapter = CommentImageItemAdapter(postList, true) { itemId, view, position ->
            val bundle = Bundle()
            bundle.putInt("post_list_position", position)
            bundle.putInt("store_id", storeId)
            bundle.putInt("post_list_page", page)
            // The list goes in a sticky event rather than the bundle, so the detail screen can
            // pick it up after it starts.
            GenApp.bus.postSticky(MessageDataEvent("post_list", postList))
            bundle.putInt("post_list_type", PostListDetailActivity.TYPE_STORE_COMMENT)
            CommonUtil.startActivity(this, view, PostListDetailActivity::class.java, bundle)
        }
        recyclerview.adapter = adapter
        mPresenter.getStorePost(storeId, isMyPin, page)
    }

}
