/*
 * Shows one user list, held in list and drawn by adapter, and loads it page by page through the
 * presenter, which answers in initList. requestedPage remembers the page asked for, while page
 * changes only when an answer arrives, so a load with no answer leaves it as it was and the next
 * pull asks for that page again.
 */
package cn.garberio.kandidate.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.FollowUserContract
import cn.garberio.kandidate.pojo.FollowUserVo
import cn.garberio.kandidate.presenter.FollowUserPresenter
import cn.garberio.kandidate.ui.adapter.FollowUserItemAdapter
import kotlinx.android.synthetic.main.fragment_follow_user.*

/**
 * One page of FollowUserActivity: with isFans (its first tab, "followers") the users following
 * userId, otherwise the users userId follows; a null userId means the signed-in user. Pages are
 * numbered from 1; FollowUserActivity calls onResume to reload.
 */
class FollowUserFragment(
    private val isFans: Boolean = false,
    private val userId: Int? = null,
    private val layoutById: Int = R.layout.fragment_follow_user
) : BaseFragment<FollowUserPresenter>(), FollowUserContract.View {

    private val list = ArrayList<FollowUserVo>()
    private val adapter = FollowUserItemAdapter(list)
    private var requestedPage = 1

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData() {
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = adapter
        refresh.setOnRefreshListener { load(1) }
        refresh.setOnLoadMoreListener { load(page + 1) }
    }

    override fun onResume() {
        super.onResume()
        // FollowUserActivity can call this before the view exists; without a view there is no
        // refresh or list to fill, so loading waits.
        if (view != null) load(1)
    }

    private fun load(page: Int) {
        requestedPage = page
        if (isFans) mPresenter.getFansList(page, userId) else mPresenter.getFollowList(page, userId)
    }

    override fun initList(data: List<FollowUserVo>) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        page = requestedPage
        // Page 1 replaces the rows: after three pages, a pull to refresh leaves only the first
        // page's users.
        if (page == 1) list.clear()
        list.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun stopProgress() {
        super.stopProgress()
        refresh?.finishRefresh()
        refresh?.finishLoadMore()
    }
}
