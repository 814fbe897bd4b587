/*
 * Shows a paged feed of posts that the user can switch between a single-column list and a
 * three-column grid. A data type of 2 loads recommended posts through getPostsRecommend and keeps
 * a growing list of ids to exclude. Any other value loads posts through getCollectPosts. The
 * presenter calls back into setCollectList or setRecommendPost, which append to the backing list,
 * move the paging cursor mLastPostId and redraw through onRefresh in the current mode. Video
 * playback through GSYVideoManager is paused, resumed or released as the view is hidden, paused,
 * refreshed, switched to grid or destroyed.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.PostTabListContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.PostTabListPresenter
import cn.garberio.kandidate.ui.activity.ImageFilterActivity
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.adapter.PostItemGridLayoutAdapter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.PostUtils

import com.shuyu.gsyvideoplayer.GSYVideoManager

import kotlinx.android.synthetic.main.fragment_post_tab_list.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * layoutById lets a caller inflate a different layout. dataType stays null when the fragment is
 * built with no arguments, and is then read back from the arguments bundle.
 */
class PostTabListFragment(private var dataType: Int? = null,private val layoutById: Int = R.layout.fragment_post_tab_list) :BaseFragment<PostTabListPresenter>(),
    PostTabListContract.View,View.OnClickListener {
    override fun getLayoutById() = layoutById
    private var listAdapter:PostItemListAdapter? = null
    private var recommendListAdapter:PostItemListAdapter? = null
    private var gridLayoutAdapter:PostItemGridLayoutAdapter? = null
    private var recommendGridLayoutAdapter:PostItemGridLayoutAdapter? = null
    /**
     * Paging cursor: the id of the last post received, with 0 meaning the first page. It drives
     * both clearing the lists and pausing video.
     */
    private var mLastPostId = 0
    /**
     * list backs the non-recommend adapters and recommendList backs the recommend ones. Each is
     * handed to its adapter once and then changed in place.
     */
    private var list =ArrayList<PostVo>()
    private var recommendList = ArrayList<PostVo>()
    private var notId = ArrayList<Int>()//排除id
    /**
     * Current display mode, 1 for the linear list and 2 for the grid. Each new page redraws in
     * this mode.
     */
    private var mType = 1
    /**
     * Cached so the scroll listener, which is built once with this manager, keeps pointing at the
     * manager the RecyclerView actually uses.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null

    init {
        // Storing the value in arguments lets a fragment that the system recreates without
        // constructor arguments recover it in initViewAndData.
        dataType?.let { arguments = Bundle().apply { putInt("data_type", it) } }
    }

    override fun initViewAndData() {
            // A value from the constructor wins, and the arguments bundle is only the fallback.
            // The later dataType!! calls need one of them to be set.
            dataType = dataType ?: arguments?.takeIf { it.containsKey("data_type") }?.getInt("data_type")
            try{
                iv_column.setOnClickListener(this)
                iv_row.setOnClickListener(this)
                tv_make_post.setOnClickListener(this)

                refresh.setOnRefreshListener {
                    // A refresh restarts from the first page. The cursor of 0 makes the callbacks
                    // clear the old items instead of appending to them.
                    mLastPostId = 0
                    if(dataType!=2){
                        mPresenter.getCollectPosts(dataType!!, 0, true)
                    } else {
                        // For recommendations, ids excluded during the previous session are
                        // forgotten on a pull-to-refresh, so earlier posts may come back.
                        notId.clear()
                        mPresenter.getPostsRecommend(dataType!!, mLastPostId, true, notId)
                    }
                    GSYVideoManager.releaseAllVideos()
                    // The refresh indicator is closed right after the request is sent, not when
                    // the data arrives.
                    it.finishRefresh()
                    val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(100)
                }
                refresh.setOnLoadMoreListener {
                    if(dataType!=2){
                        // Load-more sends the current cursor, so the server continues after the
                        // last post already shown.
                        mPresenter.getCollectPosts(dataType!!,mLastPostId)
                    } else {
                        mPresenter.getPostsRecommend(dataType!!, mLastPostId, notId = notId)
                    }
                    it.finishLoadMore()
                }
                // The first load uses the cursor's initial value of 0.
                if(dataType!=2){
                    mPresenter.getCollectPosts(dataType!!,mLastPostId)
                } else {
                    mPresenter.getPostsRecommend(dataType!!, mLastPostId, notId = notId)
                }
            }catch (e:Exception){}
    }

    override fun setCollectList(list: ArrayList<PostVo>) {
        // Clearing only when the cursor is 0 makes the first page or a refresh replace the list,
        // while later pages append to it.
        if(mLastPostId==0) this@PostTabListFragment.list.clear()
        this@PostTabListFragment.list.addAll(list)
        // The last item's id becomes the paging cursor for the next request. A missing id resets
        // it to 0, which is read as first page. An empty page keeps the current cursor.
        if (list.isNotEmpty()) mLastPostId = list.last().id ?: 0
        // Redraws in whichever mode the user last picked, so a new page never forces a layout
        // switch.
        onRefresh(mType)
        if (mLastPostId==0){
            GSYVideoManager.onPause()
        }

    }

    override fun setRecommendPost(list: ArrayList<PostVo>,isRefresh: Boolean) {
        // The list is cleared only when both conditions hold. A non-refresh call with a cursor of
        // 0 appends instead.
        if(mLastPostId==0&&isRefresh) this@PostTabListFragment.recommendList.clear()
        this@PostTabListFragment.recommendList.addAll(list)
        // Each received id is added to the exclusion list sent with later requests. A post without
        // an id adds 0.
        if(!list.isNullOrEmpty()) list.forEach {
            notId.add(it.id ?: 0)
        }
        // Unlike setCollectList, an empty page sets the cursor to 0, and the video is then paused.
        // For example, ids [7, 9] give notId += 7, 9 and a cursor of 9.
        mLastPostId = list.lastOrNull()?.id ?: 0
        onRefresh(mType)
        if (mLastPostId==0){
            GSYVideoManager.onPause()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            GSYVideoManager.onPause()
        } else {
            GSYVideoManager.onResume()
        }
    }


    /**
     * Builds each adapter lazily and once per list. The layout manager and adapter are swapped
     * only when the mode actually changes, so repeated calls for new pages just rebind the data.
     */
    private fun onRefresh(type: Int) {
        mType = type
        when (type) {
            1 -> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_highlight)
                iv_row.setImageResource(R.mipmap.ic_unselect_horizontal)
                // Reuses the cached manager when there is one. After onDestroyView clears it, a
                // new one is made for the new view.
                val linearLayoutManager = mLinearLayoutManager ?: LinearLayoutManager(context).also { mLinearLayoutManager = it }
                if(dataType!=2){
                    if (listAdapter==null){
                        listAdapter = PostItemListAdapter(dataType!!)
                        // The scroll listener is added only when the adapter is first created, so
                        // it is not stacked on every redraw.
                        recyclerview.addOnScrollListener(PostUtils.getOnScrollListener(linearLayoutManager,list))
                    }
                    // A null manager covers the first display. A grid manager means the user is
                    // switching back from the grid.
                    if (recyclerview.layoutManager is GridLayoutManager || recyclerview.layoutManager == null) {
                        recyclerview.layoutManager = linearLayoutManager
                        recyclerview.adapter = listAdapter!!
                    }
                    // An adapter not yet holding the backing list is handed it. After that, new pages
                    // (or a refresh that empties it) change the same list, so a notify is enough.
                    if (listAdapter!!.data !== list) {
                        listAdapter!!.setNewInstance(list)
                    } else {
                        listAdapter!!.notifyDataSetChanged()
                    }
                }else{
                    if (recommendListAdapter==null){
                        recommendListAdapter = PostItemListAdapter(dataType!!)
                        recyclerview.addOnScrollListener(PostUtils.getOnScrollListener(linearLayoutManager,recommendList))
                    }
                    if (recyclerview.layoutManager is GridLayoutManager || recyclerview.layoutManager == null) {
                        recyclerview.layoutManager = linearLayoutManager
                        recyclerview.adapter = recommendListAdapter!!
                    }
                    if (recommendListAdapter!!.data !== recommendList) {
                        recommendListAdapter!!.setNewInstance(recommendList)
                    } else {
                        recommendListAdapter!!.notifyDataSetChanged()
                    }
                }
                // Runs on every mode-1 redraw, giving the RecyclerView the host activity and the
                // R.id.jz_video id.
                recyclerview.setActivity(requireActivity())
                recyclerview.setOriId(R.id.jz_video)
            }
            2 -> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_ash)
                iv_row.setImageResource(R.mipmap.ic_select_horizontal)
                if(dataType!=2){
                    if (gridLayoutAdapter==null) {
                        // The click handler opens PostListDetailActivity at the tapped position.
                        // It passes the current cursor so that screen can continue paging.
                        gridLayoutAdapter = PostItemGridLayoutAdapter(
                                { position, view ->
                                    val bundle = Bundle().apply {
                                        putInt("post_list_position", position)
                                        // Within this branch a data type of 1 maps to TYPE_FOLLOW,
                                        // and every other non-2 value maps to TYPE_RECOMMEND.
                                        putInt(
                                                "post_list_type",
                                                if (dataType != 1) PostListDetailActivity.TYPE_RECOMMEND else PostListDetailActivity.TYPE_FOLLOW
                                        )
                                        putInt("last_post_id", mLastPostId)
                                    }
                                    // The whole backing list is posted as a sticky event, so the
                                    // detail screen can read it after it starts.
                                    GenApp.bus.postSticky(MessageDataEvent("post_list", list))

                                    CommonUtil.startActivity(
                                        activity!!, view,
                                        PostListDetailActivity::class.java, bundle
                                    )
                                },
                                refresh
                        )
                    }
                    // Any non-grid manager, including null, is replaced by a new three-column
                    // grid.
                    if (recyclerview.layoutManager !is GridLayoutManager) {
                        recyclerview.layoutManager = GridLayoutManager(context, 3)
                        recyclerview.adapter = gridLayoutAdapter!!
                    }
                    if (gridLayoutAdapter!!.data !== list) {
                        gridLayoutAdapter!!.setNewInstance(list)
                    } else {
                        gridLayoutAdapter!!.notifyDataSetChanged()
                    }

                } else {
                    if (recommendGridLayoutAdapter==null) {
                        recommendGridLayoutAdapter = PostItemGridLayoutAdapter(
                                { position, view ->
                                    val bundle = Bundle().apply {
                                        putInt("post_list_position", position)
                                        // In the recommend branch dataType is 2, so this always
                                        // resolves to TYPE_RECOMMEND.
                                        putInt(
                                                "post_list_type",
                                                if (dataType != 1) PostListDetailActivity.TYPE_RECOMMEND else PostListDetailActivity.TYPE_FOLLOW
                                        )
                                        putInt("last_post_id", mLastPostId)
                                    }
                                    // Sends recommendList rather than list, so the detail screen
                                    // pages through the same recommended posts.
                                    GenApp.bus.postSticky(MessageDataEvent("post_list", recommendList))

                                    CommonUtil.startActivity(
                                            activity!!, view,
                                            PostListDetailActivity::class.java, bundle
                                    )
                                },
                                refresh
                        )
                    }
                    if (recyclerview.layoutManager !is GridLayoutManager) {
                        recyclerview.layoutManager = GridLayoutManager(context, 3)
                        recyclerview.adapter = recommendGridLayoutAdapter!!
                    }
                    if (recommendGridLayoutAdapter!!.data !== recommendList) {
                        recommendGridLayoutAdapter!!.setNewInstance(recommendList)
                    } else {
                        recommendGridLayoutAdapter!!.notifyDataSetChanged()
                    }

                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached manager avoids reusing one bound to the destroyed view's context.
        mLinearLayoutManager = null
        GSYVideoManager.releaseAllVideos()
    }

    override fun onClick(v: View) {
        when(v){
            iv_column->{
                // Going back to the list resumes the video that was paused when the grid was
                // shown.
                GSYVideoManager.onResume()
                onRefresh(1)
            }
            iv_row->{
                // The grid shows no inline playback, so any playing video is paused first.
                if(GSYVideoManager.instance().isPlaying) GSYVideoManager.onPause()
                onRefresh(2)
            }
            tv_make_post->{
                // Opens ImageFilterActivity with tv_make_post as the shared view for the
                // transition.
                CommonUtil.startActivity(
                    context as Activity,
                    tv_make_post,
                    ImageFilterActivity::class.java
                )
            }
        }
    }

}
