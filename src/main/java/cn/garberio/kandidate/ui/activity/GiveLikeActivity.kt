/*
 * Lists the users who liked the item named by the "id" extra, paging through
 * GiveLikePresenter.getPraiseUserList with BaseActivity's page counter. Requests are sent on
 * start, on pull-to-refresh and on load-more. The presenter answers through initList, which fills
 * the list shown by GiveLikeItemAdapter.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.GiveLikeContract
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.presenter.GiveLikePresenter
import cn.garberio.kandidate.ui.adapter.GiveLikeItemAdapter
import kotlinx.android.synthetic.main.activity_give_like.*

class GiveLikeActivity :
    BaseActivity<GiveLikePresenter>(), GiveLikeContract.View {
    override fun getLayoutById() = R.layout.activity_give_like

    lateinit var adapter: GiveLikeItemAdapter
    // The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
    // called, never reassigned.
    var list = ArrayList<SearchUserVo>()
    // Page 1 (BaseActivity's first page) replaces the list and later pages are appended to it.
    override fun initList(data: List<SearchUserVo>) {
        if (page == 1) {
            list.clear()
        }
        list.addAll(data)
        adapter.notifyDataSetChanged()
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIcon(cn.garberio.kandidate.R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.liked_by)
        // A missing extra sends id 0 to the presenter unchanged.
        val id = intent.getIntExtra("id", 0)
        recyclerview.layoutManager = LinearLayoutManager(this)
        // The item callback is empty, so taps on a row do nothing here.
        adapter = GiveLikeItemAdapter(list) {
        }
        recyclerview.adapter = adapter
        mPresenter.getPraiseUserList(id, page)
        refresh.setOnRefreshListener {
            // Going back to page 1 makes initList clear the old rows.
            page =1
            mPresenter.getPraiseUserList(id, page)
            // finishRefresh runs as soon as the request is sent, not when initList receives the
            // data.
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            // For example, page goes from 1 to 2 and then 3 over successive load-mores, until a
            // refresh sets it back to 1.
            page++
            mPresenter.getPraiseUserList(id, page)
            it.finishLoadMore()
        }
    }
}
