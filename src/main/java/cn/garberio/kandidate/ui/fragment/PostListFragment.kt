/*
 * Shows a paged list of posts, either favorites or keyword search results, as a single-column list
 * with video playback or as a three-column grid. initViewAndData wires a "search_fragment" bus
 * event, pull-to-refresh and load-more to onLoadData, which passes the presenter the cursor
 * mLastPostId. Each page reaches initList, which merges it into the shared list and then either
 * builds the adapter for mType or notifies the existing one. Both adapters are handed that same
 * list instance, so list, mLastPostId and mType together hold the paging and display state.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.SearchPostListContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.SearchPostListPresenter
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.adapter.PostItemGridLayoutAdapter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter
import cn.garberio.kandidate.widget.PostUtils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.GSYVideoManager

import kotlinx.android.synthetic.main.fragment_post_list.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * @program: Kandidate
 * @description: 帖子信息列表
 */
class PostListFragment @JvmOverloads constructor(private val isFavoritePage: Boolean = false, var keyword: String = "", private val layoutById: Int = R.layout.fragment_post_list)
    : BaseFragment<SearchPostListPresenter>(), SearchPostListContract.View,OnClickListener{
    override fun getLayoutById() = layoutById

    private lateinit var gridLayoutAdapter: PostItemGridLayoutAdapter

    private lateinit var listAdapter: PostItemListAdapter

    /**
     * Paging cursor holding the id of the last loaded post; 0 means start over, and initList then
     * replaces list instead of appending.
     */
    private var mLastPostId=0

    private var list= ArrayList<PostVo>()

    /**
     * Display mode: 1 is the linear list and 2 is the three-column grid, set by onRefresh.
     */
    private var mType=1

    private var isRefresh=true

    override fun initData(data: PostVo?) {

    }

    override fun initViewAndData() {
        // A new keyword resets the cursor and detaches the adapter, so the next initList rebuilds
        // it through onRefresh; clearing an adapter's data also empties list when the two are the
        // same instance.
        LiveEventBus.get("search_fragment",String::class.java).observe(this, Observer<String> {
            keyword=it
            isRefresh=true
            mLastPostId=0
            refresh.autoRefresh()
            recyclerview.adapter=null
            if (::listAdapter.isInitialized){
                listAdapter.data.clear()
            }
            if (::gridLayoutAdapter.isInitialized){
                gridLayoutAdapter.data.clear()
            }
        })
        if (isRefresh){
            mLastPostId=0
            onLoadData()
        }
        iv_column.setOnClickListener(this)
        iv_row.setOnClickListener(this)
        // Pull-to-refresh restarts from cursor 0 and passes true to the presenter.
        refresh.setOnRefreshListener {
            mLastPostId=0
            onLoadData(true)
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            if (list.isNotEmpty()){
                // Load-more continues from the last loaded post: if list ends with id 57, 57 is
                // sent as the cursor.
                mLastPostId=list.last().id?:throw TypeCastException("null cannot be cast to non-null type kotlin.Int")
            }
            onLoadData()
            it.finishLoadMore()
        }
    }

    /**
     * With cursor 0 the page replaces list, otherwise it is appended. The cursor then moves to the
     * last item's id, e.g. a page ending at id 40 leaves mLastPostId at 40.
     */
    override fun initList(data: ArrayList<PostVo>) {
        if (mLastPostId==0){
            list.clear()
        }
        list.addAll(data)
        if (list.isNotEmpty()){
            mLastPostId= list.last().id?: throw NullPointerException()
        }
        // The adapter is null on first load and after a search event, so a fresh adapter is built
        // for mType.
        if (recyclerview.adapter==null){
            onRefresh(mType)
        }else{
            onRefreshList(mType)
        }
    }

    private fun onRefreshList(type:Int) {
        // An adapter already holding the backing list is notified (also when a refresh emptied it);
        // otherwise it is handed the list.
        when(type){
            1-> {
                if (listAdapter.data === list){
                    listAdapter.notifyDataSetChanged()
                }else{
                    listAdapter.setNewInstance(list)
                }
            }
            2-> {
                if (gridLayoutAdapter.data === list){
                    gridLayoutAdapter.notifyDataSetChanged()
                }else{
                    gridLayoutAdapter.setNewInstance(list)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //暂停
        if (hidden){
            // Video playback follows the fragment's visibility: paused when hidden, resumed when
            // shown.
            GSYVideoManager.onPause()
        }else{
            GSYVideoManager.onResume()
        }
    }

    override fun onClick(v: View) {
        // Each icon click builds a new layout manager and adapter. Switching to the list resumes
        // video, and switching to the grid pauses any video that is playing.
        if (v==iv_column){
            GSYVideoManager.onResume()
            onRefresh(1)
        }else if(v==iv_row){
            if (GSYVideoManager.instance().isPlaying){
                GSYVideoManager.onPause()
            }
            onRefresh(2)
        }
    }

    fun onLoadData(isRefresh:Boolean=false) {
        // The favorites page ignores keyword and pages only by the cursor.
        if (isFavoritePage){
            mPresenter.getFavoritePosts(mLastPostId,isRefresh)
        }else{
            mPresenter.searchPost(keyword,mLastPostId,isRefresh)
        }
    }

    private fun onRefresh(type: Int) {
        mType=type
        when(type){
            1-> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_highlight)
                iv_row.setImageResource(R.mipmap.ic_unselect_horizontal)
                recyclerview.setPadding(0,0,0,0)
                recyclerview.layoutManager= LinearLayoutManager(context)
                listAdapter= PostItemListAdapter(mSmart = refresh)
                recyclerview.adapter = listAdapter
                recyclerview.addOnScrollListener(PostUtils.getOnScrollListener((recyclerview.layoutManager as LinearLayoutManager), list))
                listAdapter.setNewInstance(list)
                recyclerview.setActivity(requireActivity())
                recyclerview.setOriId(R.id.player)
            }
            2-> {
                iv_column.setImageResource(R.mipmap.ic_mode_1_ash)
                iv_row.setImageResource(R.mipmap.ic_select_horizontal)
                recyclerview.layoutManager= GridLayoutManager(context,3)
                // A grid tap opens the detail screen with the position, keyword and cursor in the
                // bundle, while list itself goes out as the sticky "post_list" event.
                gridLayoutAdapter= PostItemGridLayoutAdapter({ position, view ->
                    val bundle= Bundle()
                    bundle.putInt("post_list_position",position)
                    bundle.putInt("post_list_type", PostListDetailActivity.TYPE_SEARCH)
                    bundle.putString("post_search_keyword",keyword)
                    bundle.putInt("last_post_id",mLastPostId)
                    GenApp.getBus().postSticky(MessageDataEvent("post_list",list))
                    CommonUtil.startActivity(activity!!, view,PostListDetailActivity::class.java,bundle)
                }, refresh)
                recyclerview.adapter=gridLayoutAdapter
                gridLayoutAdapter.setNewInstance(list)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video player when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos()
    }
}
