/*
 * Shows a pull-to-refresh, paged list of posts fetched through the presenter's
 * getPraiseList(userId, page), and pauses, resumes and releases the shared video player along with
 * the screen. Requests start from initViewAndData and from the refresh and load-more handlers.
 * Each page of results comes back through initList, which moves page forward only when data
 * arrived.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.LikedPostContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.LikedPostPresenter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.PostUtils

import com.shuyu.gsyvideoplayer.GSYVideoManager

import kotlinx.android.synthetic.main.activity_liked_post.*

 class LikedPostActivity(private val layoutById: Int = R.layout.activity_liked_post) :
    BaseActivity<LikedPostPresenter>(), LikedPostContract.View {
    private var userId: Int? = null
    private var adapter: PostItemListAdapter = PostItemListAdapter()

    override fun getLayoutById(): Int {
        return layoutById
    }

    // Both the refresh and load-more indicators are stopped first, whichever one started the
    // request, so no spinner is left running after a response.
    override fun initList(data: List<PostVo>) {
        srl.finishLoadMore()
        srl.finishRefresh()

        // Page 1 or lower replaces the list, and later pages append to it. For example, after page
        // 1 returns posts, page becomes 2 and the next load-more asks for page 2; if page 2 comes
        // back empty, no-more-data is set and page stays 2.
        if (page <= 1) {
            if (data.isNullOrEmpty()) {
                adapter.setNewInstance(null)
                // An empty first page clears the list and shows the empty layout in its place.
                adapter.setEmptyView(R.layout.layout_empty)
            } else {
                adapter.setNewInstance(data as MutableList<PostVo>?)
                page++
            }
        } else {
            if (data.isNullOrEmpty()) {
                srl?.setNoMoreData(true)
            } else {
                adapter.addData(data)
                page++
            }
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        mPresenter.getPraiseList(userId, page)
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = "Kandidate"

        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        rv.setActivity(this)
        rv.setOriId(R.id.iv_avatar)
        rv.addOnScrollListener(PostUtils.getOnScrollListener(rv.layoutManager as LinearLayoutManager,adapter.data))
        srl.setOnRefreshListener{
            // Refresh restarts from the first page, so initList replaces the list instead of
            // appending.
            page=1
            mPresenter.getPraiseList(userId, page)
        }
        // Load-more reuses page, which initList has already moved past the last page that returned
        // data.
        srl.setOnLoadMoreListener {
            mPresenter.getPraiseList(userId, page)
        }
    }

    /**
     *配合activity生命周期释放播放视频
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause();
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume();
    }

    override fun onDestroy() {
        super.onDestroy();
        //释放所有
        GSYVideoManager.releaseAllVideos();
    }
}
