/*
 * Shows one post, named by the "object_id" extra, in a list backed by a search-post presenter. On
 * start it asks the presenter for that post's detail. The answer arrives through initData, which
 * appends the post, or through initList, which replaces the whole list. Refresh and load-more each
 * repeat the same single request.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SearchPostListContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.SearchPostListPresenter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_post_detail_list.*

import top.sydedor.appcore.extention.finishRefreshOrLoad

class PostListActivity : BaseActivity<SearchPostListPresenter>(), SearchPostListContract.View, OnRefreshLoadMoreListener {
    override fun getLayoutById() = R.layout.activity_post_detail_list

    private lateinit var mAdapter: PostItemListAdapter
    private var mLastPostId: Int = 0

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // With no extra this stays 0, and 0 is sent to the presenter as it is.
        mLastPostId = intent.getIntExtra("object_id" , 0)

        mAdapter = PostItemListAdapter(1 , refresh)

        rv_post.layoutManager = LinearLayoutManager(this)
        rv_post.adapter = mAdapter

        refresh.setOnRefreshLoadMoreListener(this)
        // Both gestures are switched off, so the refresh view does not trigger its listener
        // callbacks here.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(false)
        refresh.setEnableLoadMoreWhenContentNotFull(false)
        // The base screen never calls initRequest on start, so the named post is asked for here.
        initRequest()
    }

    override fun initRequest() {
        mPresenter.getPostDetail(mLastPostId)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.getPostDetail(mLastPostId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getPostDetail(mLastPostId)
    }

    override fun initList(data: ArrayList<PostVo>) {
        mAdapter.setNewInstance(data)
    }

    override fun initData(data: PostVo?) {
        // This runs before the null check, so the indicator stops even when no post came back.
        refresh.finishRefreshOrLoad()
        data?.let { mAdapter.addData(it) }
    }
}
