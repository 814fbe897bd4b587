/*
 * Shows a paged list of users found for a keyword, each with a follow toggle. Every load goes
 * through onLoadData, which hands the presenter the keyword, the mode and withOut, the ids already
 * on screen. Results come back through initList, which replaces or appends rows. The first setup,
 * a pull-to-refresh and a new keyword posted on the search_fragment event each clear withOut
 * before a fresh load, while load-more keeps it.
 */
package cn.garberio.kandidate.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.SearchUserListContract
import cn.garberio.kandidate.pojo.SearchUserVo2
import cn.garberio.kandidate.presenter.SearchUserListPresenter
import cn.garberio.kandidate.ui.adapter.MotionListAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_user_list.view.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

class UserListFragment(
    var keyword: String,
    private val layoutById: Int = R.layout.fragment_user_list
) : BaseFragment<SearchUserListPresenter>(), SearchUserListContract.View, View.OnClickListener {
    override fun getLayoutById() = layoutById

    private lateinit var mAdapter: MotionListAdapter
    /**
     * Ids of every row shown, in load order, e.g. a refresh with ids 5 and 7 then a load-more with
     * 9 gives [5, 7, 9]; onLoadData never clears it, so each refresh path must.
     */
    private var withOut = arrayListOf<Int>()
    /**
     * Mode of the last request; starts true so the first initViewAndData loads, but after a
     * load-more a rebuilt view skips that automatic load.
     */
    private var isRefresh = true

    override fun initList(data: List<SearchUserVo2>, isRefresh: Boolean) {
        // A refresh replaces the adapter data and stops the refresh spinner, a page appends and
        // stops the load-more spinner; view!! throws if the view is gone.
        if (isRefresh) {
            withOut.clear()
            mAdapter.setNewInstance(data.toMutableList())
            view!!.refresh.finishRefresh()
        } else {
            mAdapter.addData(data)
            view!!.refresh.finishLoadMore()
        }
        for (vo in data) withOut.add(vo.id)
    }

    override fun initViewAndData() {
        // Created before any load or event, since initList writes into it.
        mAdapter = MotionListAdapter()

        // Bound to this fragment's lifecycle; each new keyword restarts the list from an empty
        // withOut.
        LiveEventBus.get("search_fragment", String::class.java)
            .observe(this, Observer<String> {
                keyword = it
                withOut.clear()
                onLoadData(true)
            })

        if (isRefresh) {
            withOut.clear()
            onLoadData(true)
        }
        view!!.recyclerview.layoutManager = LinearLayoutManager(context)
        view!!.recyclerview.adapter = mAdapter

        view!!.refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                withOut.clear()
                onLoadData(true)
            }

        })
        view!!.refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onLoadData(false)
            }

        })

        // Follow taps choose cancel or add from the row's current isFollow, and the row flips only
        // on success; an error leaves it unchanged.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.iv_follow -> {
                    if (mAdapter.data[i].isFollow) {
                        subscribeX(RetrofitUtils.cancelFollow(mAdapter.data[i].id).runOnMainThread(),
                            Consumer {
                                mAdapter.data[i].isFollow = false
                                mAdapter.notifyItemChanged(i)
                                // Tells listeners of refreshInfo that a follow changed.
                                LiveEventBus.get("refreshInfo", Int::class.java).post(1)
                            }, Consumer { })
                    } else {
                        subscribeX(RetrofitUtils.addFollow(mAdapter.data[i].id).runOnMainThread(),
                            Consumer {
                                mAdapter.data[i].isFollow = true
                                mAdapter.notifyItemChanged(i)
                                LiveEventBus.get("refreshInfo", Int::class.java).post(1)
                            }, Consumer { })
                    }
                }
                // Passes the row's user id and the tapped view to TagSchemeManager with the top
                // activity.
                R.id.clNotes -> TagSchemeManager.jumpToUser(GenApp.topActivity, view, mAdapter.data[i].id)

            }
        }
    }

    /**
     * Records the mode so initViewAndData can read it on the next setup.
     */
    fun onLoadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        mPresenter.searchUser(keyword, isRefresh, withOut)
    }

    override fun onClick(v: View?) {

    }
}
