/*
 * Shows the profile of the user whose id comes in the intent and pages through their posts.
 * Opening the screen and pull-to-refresh both request the profile and the first page. Load-more
 * asks for the page after lastPostId, which initList advances after every page. Follow taps go to
 * the presenter, and the success callbacks update the held UserVo, the counts and the button
 * locally, then post refreshInfo. stopProgress also ends both list indicators.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.OtherUserContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.OtherUserPresenter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.GlideUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_other_user.*
import top.sydedor.appcore.util.CommonUtil

/**
 * Another user's profile (extra "id"): header, follow button, follower and following counts
 * (opening FollowUserActivity for that user) and their posts, paged by the last post id.
 */
class OtherUserActivity(private val layoutById: Int = R.layout.activity_other_user) :
    BaseActivity<OtherUserPresenter>(), OtherUserContract.View, View.OnClickListener {

    /**
     * Stays 0 when the intent has no id, and is still sent in every request.
     */
    private var uid = 0
    private var user: UserVo? = null
    /**
     * Paging cursor: 0 asks for the first page and tells initList to replace the list rather than
     * append to it.
     */
    private var lastPostId = 0
    private val adapter = PostItemListAdapter()

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        uid = intent.getIntExtra("id", 0)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        rv_post.layoutManager = LinearLayoutManager(this)
        rv_post.adapter = adapter
        smart.setOnRefreshListener {
            mPresenter.getOtherUserInfo(uid)
            loadPosts(true)
        }
        smart.setOnLoadMoreListener { loadPosts(false) }
        tv_follow.setOnClickListener(this)
        tv_follower_num.setOnClickListener(this)
        tv_following_num.setOnClickListener(this)
        mPresenter.getOtherUserInfo(uid)
        loadPosts(true)
    }

    private fun loadPosts(refresh: Boolean) {
        // The cursor is reset before the request, so the reply to a refresh replaces the list.
        if (refresh) lastPostId = 0
        mPresenter.getPosts(uid, lastPostId, refresh)
    }

    override fun initUserInfo(data: UserVo) {
        user = data
        // Fallbacks: the title uses a fixed name when kandidateid is null, the name line uses
        // kandidateid when nickname is null or empty, and null counts show 0.
        tv_title.text = data.kandidateid ?: "Kandidate"
        tv_name.text = if (data.nickname.isNullOrEmpty()) data.kandidateid else data.nickname
        tv_id.text = "@${data.kandidateid}"
        tv_description.text = data.desc
        tv_description.visibility = if (data.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_post_num.text = "${data.post_count ?: 0}"
        showCounts(data)
        GlideUtils.loadAvatar(this, data.header ?: "", iv_icon)
        // Only isFollow == true counts as following; null is treated as not following.
        tv_follow.setBackgroundResource(if (data.isFollow == true) R.drawable.ic_following else R.drawable.ic_follow)
    }

    private fun showCounts(data: UserVo) {
        tv_follower_num.text = "${data.fans ?: 0}"
        tv_following_num.text = "${data.follow ?: 0}"
    }

    /** Only called with a non-empty page; the first page replaces the list. */
    override fun initList(data: List<PostVo>) {
        smart.finishRefresh()
        smart.finishLoadMore()
        if (lastPostId == 0) adapter.setNewInstance(data.toMutableList()) else adapter.addData(data)
        // Example: a page ending in post 21 makes the next load-more request the posts after 21.
        lastPostId = data.last().id ?: 0
    }

    override fun stopProgress() {
        super.stopProgress()
        smart.finishRefresh()
        smart.finishLoadMore()
    }

    override fun addFollowSuccess() = followChanged(true)

    override fun cancelFollowSuccess() = followChanged(false)

    /**
     * Updates the local copy instead of refetching: fans 10 becomes 11 on follow and 9 on
     * unfollow. Without a loaded user nothing changes.
     */
    private fun followChanged(follow: Boolean) {
        val data = user ?: return
        data.isFollow = follow
        data.fans = (data.fans ?: 0) + if (follow) 1 else -1
        showCounts(data)
        tv_follow.setBackgroundResource(if (follow) R.drawable.ic_following else R.drawable.ic_follow)
        LiveEventBus.get("refreshInfo", Int::class.java).post(1)
    }

    override fun onClick(v: View) {
        when (v) {
            tv_follow -> {
                // Taps before the profile loads are ignored; whether this follows or unfollows
                // depends on the current isFollow flag.
                val data = user ?: return
                showProgress(null)
                if (data.isFollow == true) mPresenter.cancelFollow(uid) else mPresenter.addFollow(uid)
            }
            tv_follower_num, tv_following_num -> {
                val bundle = Bundle()
                bundle.putInt("userId", uid)
                // is_fans is true for the follower count and false for the following count.
                bundle.putBoolean("is_fans", v == tv_follower_num)
                CommonUtil.startActivity(this, v, FollowUserActivity::class.java, bundle)
            }
        }
    }
}
