/*
 * Pages through a list of posts with video playback. The list is seeded from an intent extra or a
 * sticky "post_list" bus event and scrolled to the tapped position. Load-more calls getPosts,
 * which picks a presenter call by the list-type extra and passes mLastPostId as a cursor, or mPage
 * for store posts. Results come back through onGetListData, which appends only unseen posts and
 * advances both cursors. The screen registers on the bus first and, on destroy, unregisters and
 * releases all videos.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.PostListDetailsContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.PostListDetailsPresenter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.PostUtils

import com.shuyu.gsyvideoplayer.GSYVideoManager

import kotlinx.android.synthetic.main.activity_post_detail_list.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent

class PostListDetailActivity : BaseActivity<PostListDetailsPresenter>(), PostListDetailsContract.View

{
    override fun getLayoutById() = R.layout.activity_post_detail_list

    private lateinit var mAdapter: PostItemListAdapter
    private var mLastPostId :Int = 0
    private var postListType: Int = 0
    // -1 marks that the position extra has not been read yet; message checks for it because it can
    // run before initViewAndData reads the extra.
    private var position: Int = -1
    private var mPage = 1
    private var mPostList: ArrayList<PostVo> = arrayListOf()
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Registering delivers a pending sticky event at once, so message may run here, before the
        // adapter or the layout manager below exist.
        GenApp.bus.register(this)
        include_title.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        include_title.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_black_back)
        postListType = intent.getIntExtra(PARAMETER_POST_TYPE, -1)
        refresh.setEnableRefresh(false)
        refresh.setDisableContentWhenLoading(false)
        // Each load-more gesture asks for the next page and ends the spinner straight away;
        // onGetListData ends it again when results arrive.
        refresh.setOnLoadMoreListener {
            getPosts()
            it.finishLoadMore()
        }
        mLastPostId = intent.getIntExtra(PARAMETER_LAST_POST_ID, 0)
        // Only the store-comment request reads mPage; every other type pages by mLastPostId.
        mPage = intent.getIntExtra(PARAMETER_POST_PAGE, -1)
        // A list passed in the extras replaces one already taken from a sticky event during
        // registration.
        if (intent.getSerializableExtra(PARAMETER_POST_LIST) != null) {
            mPostList = intent.getSerializableExtra(PARAMETER_POST_LIST) as ArrayList<PostVo>
        }
        val manager = LinearLayoutManager(this)
        rv_post.layoutManager = manager
        // This new adapter replaces any adapter made in message during registration, and the list
        // is applied to it again just below.
        mAdapter = PostItemListAdapter()
        rv_post.adapter = mAdapter
        rv_post.setActivity(this as Activity)
        rv_post.setOriId(R.id.rv_post)

        position = intent.getIntExtra(PARAMETER_POSITION, 0)

        if (mPostList.isNotEmpty()) {
            mAdapter.setNewInstance(mPostList)
            manager.scrollToPosition(position)
        }
        rv_post.addOnScrollListener(PostUtils.getOnScrollListener(rv_post.layoutManager as LinearLayoutManager  , mPostList))
        // Without this extra only the passed list shows until the user loads more.
        isRequest = intent.getBooleanExtra(IS_REQUEST_DATA, false)
        if (isRequest) {
            getPosts()
        }
    }

    private var isRequest = false


    // Example: the list holds ids 5 and 7 and a page brings 7, 8 and 9; only 8 and 9 are added,
    // mLastPostId becomes 9 and mPage goes up by one.
    override fun onGetListData(data: List<PostVo>) {
        refresh.finishLoadMore()
        // A page with no posts new to the list leaves mLastPostId, mPage and the list as they were.
        val newPosts = data.filter { post -> mPostList.none { it.id == post.id } }
        if (newPosts.isNotEmpty() ) {
            mLastPostId = newPosts.last().id as Int
            mPostList.addAll(newPosts)
            mPage++
            mAdapter.setNewInstance(mPostList)
            // Scrolls to the tapped position once, on the first page that adds posts, then clears
            // it so later pages leave the scroll alone.
            if (position > 0) {
                rv_post.layoutManager?.scrollToPosition(position)
                position = 0
            }
        }
    }

    // Sticky, so a list posted before this screen registered is still delivered.
    @Subscribe(sticky = true)
    fun message(data: MessageDataEvent) {
        if (data.msg == "post_list") {
            if (position == -1) {
                position = intent.getIntExtra(PARAMETER_POSITION, 0)
            }
            // A copy: the sender's adapter still shows its own list, so pages and deletions here
            // must not change that list under it.
            mPostList = ArrayList(data.data as ArrayList<PostVo>)
            // Needed when the event arrives during registration, before initViewAndData has built
            // the adapter.
            if (!this :: mAdapter.isInitialized) {
                mAdapter = PostItemListAdapter()
                rv_post.adapter = mAdapter
                rv_post.setActivity(this as Activity)
                rv_post.setOriId(R.id.rv_post)
            }
            mAdapter.setNewInstance(mPostList)
            // When the event arrives during registration there is no layout manager yet, so
            // nothing scrolls; initViewAndData scrolls later instead.
            rv_post.layoutManager?.scrollToPosition(position)
            // Removed so the same list is not delivered again to a later registration.
            GenApp.bus.removeStickyEvent(data)
        }
    }


    private fun getPosts() {
        // Types with no branch here, such as TYPE_OTHER_USER or the missing-type value -1, request
        // nothing.
        when (postListType) {
            TYPE_FAVORITE -> {
                //收藏
                mPresenter.getFavoritePosts(mLastPostId, false)
            }

            TYPE_SEARCH -> {
                //搜索
                val keyword = intent.getStringExtra(PARAMETER_SEARCH_KEYWORD)
                mPresenter.searchPost(keyword , mLastPostId , false)
            }

            TYPE_FOLLOW -> {
                //关注的
                mPresenter.getPosts(1, mLastPostId)
            }

            TYPE_RECOMMEND -> {
                //推荐的
                mPresenter.getPosts(2, mLastPostId)
            }

            TYPE_USER_CENTER ->{
                val userId = intent.getStringExtra(PARAMETER_KANDIDATE_ID)
                mPresenter.getUserPosts(userId, mLastPostId)
            }

            // Store posts page by mPage, while every other branch passes the last seen post id.
            TYPE_STORE_COMMENT -> {
                val store_id = intent.getIntExtra(PARAMETER_STORE_ID,-1)
                val is_my_pin = intent.getBooleanExtra("is_my_pin",false)
                mPresenter.getStorePost(store_id,is_my_pin,mPage)
            }
        }
    }

    // Video playback pauses with the screen, and onDestroy releases every player when the screen
    // goes away.
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
        GSYVideoManager.releaseAllVideos()
    }

    // Intent extra keys, and the list-type codes that getPosts switches on.
    companion object {
        const val IS_REQUEST_DATA = "is_request_data"
        //最后的post_id
        const val PARAMETER_LAST_POST_ID = "last_post_id"
        //postType
        const val PARAMETER_POST_TYPE = "post_list_type"
        //post搜索关键字
        const val PARAMETER_SEARCH_KEYWORD = "post_search_keyword"
        //post列表
        const val PARAMETER_POST_LIST = "post_list"
        //点击的位置
        const val PARAMETER_POSITION = "post_list_position"
        //post页码
        const val PARAMETER_POST_PAGE = "post_list_page"
        //用户的kandidate_id
        const val PARAMETER_KANDIDATE_ID = "kandidate_id"
        //店铺 id
        const val PARAMETER_STORE_ID = "store_id"

        //收藏
        const val TYPE_FAVORITE = 0
        //搜索
        const val TYPE_SEARCH = 1
        //关注
        const val TYPE_FOLLOW = 2
        //推荐
        const val TYPE_RECOMMEND = 3
        //他人
        const val TYPE_USER_CENTER = 4

        const val TYPE_STORE_COMMENT = 5

        const val TYPE_OTHER_USER = 6

    }
}
