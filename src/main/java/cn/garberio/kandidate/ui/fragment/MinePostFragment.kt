/*
 * Shows one user's posts page by page, either as a zoomable single-column list (type 1) or as a
 * three-column grid. initViewAndData makes the first request with isRefresh true, and pulling up
 * to load more asks for the next page after mLastPostId. The presenter answers through initData,
 * which records the new last id and replaces or appends the adapter data. Tapping a grid cell
 * hands the whole loaded list to PostListDetailActivity.
 */
package cn.garberio.kandidate.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.MinePostContract
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.MinePostPresenter
import cn.garberio.kandidate.ui.activity.PostListDetailActivity
import cn.garberio.kandidate.ui.adapter.PostItemGridLayoutAdapter
import cn.garberio.kandidate.ui.adapter.PostItemListAdapter

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.wzx.lib.ItemZoomRecycleView

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

class MinePostFragment(type:Int=0,id_2:String="",private val layoutById: Int=R.layout.fragment_mine_post) :
	BaseFragment<MinePostPresenter>(),MinePostContract.View {
	init {
		// Kept in the arguments, which the system hands back to a fragment that it recreates.
		arguments = bundleOf("type" to type, "id" to id_2)
	}
	/**
	 * type and id_2 are read from the arguments on every access, so they survive recreation. A
	 * missing "id" makes id_2 throw.
	 */
	val type get() = requireArguments().getInt("type")
	val id_2 get() = requireArguments().getString("id")!!
	override fun getLayoutById() = layoutById
	
	private lateinit var mAdapter1: PostItemListAdapter
	private lateinit var mAdapter2: PostItemGridLayoutAdapter
	
	//保存当前帖子最后一个id,用于下次加载
	private var mLastPostId = 0
	
	override fun initViewAndData() {
		super.initViewAndData()
		initRecycler()
		
		// Only load-more is offered, because a pull-down refresh would not reset mLastPostId.
		view!!.findViewById<SmartRefreshLayout>(R.id.smart).setEnableRefresh(false)
		view!!.findViewById<SmartRefreshLayout>(R.id.smart).setOnLoadMoreListener(
			object :OnLoadMoreListener{
				override fun onLoadMore(refreshLayout: RefreshLayout) {
					// false tells initData to append this page rather than replace the list.
					mPresenter.getUserPosts(id_2,mLastPostId,false)
				}

			}
			)
		//首次加载第一页帖子
		mPresenter.getUserPosts(id_2,mLastPostId,true)
	}
	
	private fun initRecycler(){
		// Only the adapter for this type is created, so every later use must branch on type in the
		// same way or hit an uninitialised lateinit.
		if (type ==1){
			mAdapter1 = PostItemListAdapter()
			view!!.findViewById<ItemZoomRecycleView>(R.id.rv_post).layoutManager = LinearLayoutManager(requireContext())
			view!!.findViewById<ItemZoomRecycleView>(R.id.rv_post).setAdapter(mAdapter1)
			view!!.findViewById<ItemZoomRecycleView>(R.id.rv_post).setActivity(requireActivity())
			//绑定xml中的id
			view!!.findViewById<ItemZoomRecycleView>(R.id.rv_post).setOriId(R.id.smart)
		}
		else{
			mAdapter2 = PostItemGridLayoutAdapter({ position, view ->
				val bundle = Bundle()
				//帖子列表通过粘性事件传递,bundle只带位置等参数
				bundle.putInt("post_list_position",position)
				bundle.putInt("post_list_type",PostListDetailActivity.TYPE_USER_CENTER)
				bundle.putString("kandidate_id",id_2)
				bundle.putInt("last_post_id",mLastPostId)
				// The list goes out as a sticky event before the activity starts, so the new
				// activity can still pick it up after it is created.
				GenApp.bus.postSticky(MessageDataEvent("post_list", mAdapter2.data))
				CommonUtil.startActivity(requireContext(),view,PostListDetailActivity::class.java,bundle)
			})
			view!!.findViewById<ItemZoomRecycleView>(R.id.rv_post).layoutManager = GridLayoutManager(requireContext(),3)
			view!!.findViewById<ItemZoomRecycleView>(R.id.rv_post).adapter = mAdapter2
		}
	}
	
	//========================View接口实现================================
	override fun initData(data: List<PostVo>, isRefresh: Boolean) {
		view!!.findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMore()
		// For example, a page ending with post id 57 makes the next load-more call
		// getUserPosts(id_2, 57, false). An empty page turns off load-more and resets the id to 0.
		mLastPostId = if (data.isNotEmpty()) data.last().id!! else{
			view!!.findViewById<SmartRefreshLayout>(R.id.smart).setEnableLoadMore(false)
			0
		}
		// Refresh replaces the adapter's contents; otherwise the page is added after the existing
		// items.
		if (isRefresh){
			if (type ==1) mAdapter1.setNewInstance(data as MutableList<PostVo>) else mAdapter2.setNewInstance(data as MutableList<PostVo>)
		}else{
			if (type ==1) mAdapter1.addData(data) else mAdapter2.addData(data)
		}
	}
}
