/*
 * Shows reads from either a keyword search or the favorites, chosen once by isFavoritePage, in a
 * paged RecyclerView inside a SmartRefreshLayout. A String posted on the "search_fragment"
 * LiveEventBus channel replaces the keyword, empties the list and triggers a refresh. That refresh
 * listener restarts paging through resetPageNum. Results come back through initReadList into
 * ProxyAdapter, and a tap opens ReadDetailsActivity with the item's id.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.ReadListContract
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.presenter.ReadListPresenter
import cn.garberio.kandidate.ui.activity.ReadDetailsActivity
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.adapter.ReadItemAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import top.sydedor.appcore.util.CommonUtil

class ReadListFragment(
  private val isFavoritePage: Boolean = false,
  var keyword: String = "",
  private val layoutById: Int = R.layout.fragment_search_read_list
) : BaseFragment<ReadListPresenter>(), ReadListContract.View{

  private lateinit var proxyAdapter: ProxyAdapter<ReadVo>
  /**
   * Set when a new keyword arrives; while it is true, every onResume reloads from the first page.
   */
  private var isRefresh = false

  override fun getLayoutById(): Int = layoutById

  /**
   * The layout must hold a LinearLayout with id container; if it does not, returning the missing
   * view as a non-null ViewGroup throws.
   */
  override fun getRootView(): ViewGroup = requireView().findViewById<LinearLayout>(R.id.container)

  override fun initReadList(data: List<ReadVo>) {
    // Any exception from setInstance is caught and discarded here, so it does not reach the
    // presenter.
    try {
      proxyAdapter.setInstance(data)
    } catch (e: Exception) {
    }
  }

  override fun onAddArticleFavoriteSuccess(articleId: Int) {
  }


  override fun onCancelArticleFavoriteSuccess(articleId: Int) {
  }

  override fun initViewAndData() {
    proxyAdapter = ProxyAdapter(
      adapter = ReadItemAdapter(),
      srl = requireView().findViewById<SmartRefreshLayout>(R.id.refresh),
      type = ProxyAdapter.PAGENUM
    )
    // The fragment is the lifecycle owner of this subscription. Clearing the data and notifying
    // the adapter empties the screen before autoRefresh fires the refresh listener, which searches
    // with the new keyword.
    LiveEventBus.get("search_fragment", String::class.java).observe(this@ReadListFragment) {
      this@ReadListFragment.keyword = it
      this@ReadListFragment.isRefresh = true
      this@ReadListFragment.proxyAdapter.adapter.data.clear()
      this@ReadListFragment.proxyAdapter.adapter.notifyDataSetChanged()
      requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }


    onLoadData()
    requireView().findViewById<RecyclerView>(R.id.recyclerview).run {
      layoutManager = LinearLayoutManager(this@ReadListFragment.context)
      adapter = proxyAdapter.adapter
    }
    // As the presenter's second argument, refresh passes false and load-more passes true, while
    // onLoadData passes true by default.
    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
      if (isFavoritePage) {
        mPresenter.getFavoriteArticles(proxyAdapter.resetPageNum(), false)
      } else {
        mPresenter.searchRead(keyword, proxyAdapter.resetPageNum(), false)
      }
    }
    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
      if (isFavoritePage) {
        mPresenter.getFavoriteArticles(proxyAdapter.pageNum, true)
      } else {
        mPresenter.searchRead(keyword, proxyAdapter.pageNum, true)
      }
    }
    proxyAdapter.adapter.setOnItemClickListener { _, _, index ->
      val bundle = Bundle()
      bundle.putInt("id", proxyAdapter.adapter.data[index].id)
      CommonUtil.startActivity((context as Activity), requireView().findViewById(R.id.recyclerview), ReadDetailsActivity::class.java, bundle)
    }
  }

  override fun onResume() {
    super.onResume()
    if (isRefresh) {
      onLoadData()
    }
  }

  /**
   * The parameter shadows the isRefresh field, so the field is neither read nor changed here. Both
   * branches restart paging through resetPageNum.
   */
  private fun onLoadData(isRefresh: Boolean = true) {
    if (isFavoritePage) {
      mPresenter.getFavoriteArticles(proxyAdapter.resetPageNum(), isRefresh)
    } else {
      mPresenter.searchRead(keyword, proxyAdapter.resetPageNum(), isRefresh)
    }
  }
}
