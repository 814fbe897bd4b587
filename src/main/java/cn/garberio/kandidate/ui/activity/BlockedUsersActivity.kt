/*
 * Shows a paged list of blocked users and lets each one be unblocked after a confirmation dialog.
 * initViewAndData creates the ProxyAdapter before it asks the presenter for the first page, so the
 * adapter already exists when the presenter calls back into initList or onRefreshList.
 * Pull-to-refresh and load-more then send further page requests through the same presenter method.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.BlockedUsersContract
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.presenter.BlockedUsersPresenter
import cn.garberio.kandidate.ui.adapter.BlockUserItemAdapter
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.widget.dialog.CommonDialog

import kotlinx.android.synthetic.main.activity_bocked_users.*

/**
 * 黑名单
 */
class BlockedUsersActivity(private val layoutById: Int = R.layout.activity_bocked_users) :
    BaseActivity<BlockedUsersPresenter>(), BlockedUsersContract.View {

    // This is lateinit and is only assigned in initViewAndData, so any presenter callback that
    // arrived before that would throw.
    lateinit var adapter: ProxyAdapter<SearchUserVo>

    override fun getLayoutById(): Int = layoutById

    // Called after an unblock succeeds for the row at position. It removes that item and animates
    // only that row. Once the list is empty it switches to the empty layout, so removing position
    // 0 from a one-row list shows layout_empty.
    override fun onRefreshList(position: Int) {
        adapter.adapter.data.removeAt(position)
        adapter.adapter.notifyItemRemoved(position)
        adapter.adapter.data.let {
            if(it.isEmpty()){
                adapter.adapter.setEmptyView(R.layout.layout_empty)
            }
        }
    }

    override fun initList(data: MutableList<SearchUserVo>) {
        adapter.setInstance(data)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.blocked_users)
        // The adapter must be assigned here, before getBlockList, because the callbacks read it.
        adapter = ProxyAdapter(BlockUserItemAdapter(), refresh, ProxyAdapter.PAGENUM)
        // The first load asks for page 1. Refresh passes whatever resetPageNum returns, and
        // load-more passes adapter.pageNum.
        mPresenter.getBlockList(1)

        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter.adapter
        adapter.adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_unblock -> {
                    // The confirm lambda reads the id from the data at this position when the user
                    // confirms, not when the row was tapped.
                    CommonDialog(
                        this,
                        "是否取消拉黑？",
                        { mPresenter.unBlock(adapter.adapter.data.get(position).id, position) },
                        {}
                    ).show()
                }
            }
        }
        refresh.setOnRefreshListener {
            mPresenter.getBlockList(adapter.resetPageNum())
        }
        refresh.setOnLoadMoreListener {
            mPresenter.getBlockList(adapter.pageNum)
        }
    }


}
