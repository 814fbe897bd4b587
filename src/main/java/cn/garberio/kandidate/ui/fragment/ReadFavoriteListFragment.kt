/*
 * Lists the user's favorite reads in a paged RecyclerView wrapped by a SmartRefreshLayout. The
 * presenter delivers each page to initReadList, which hands it to ProxyAdapter. Pull-to-refresh
 * restarts at the page returned by resetPageNum, and load-more asks for the current pageNum.
 * Tapping a row opens ReadDetailsActivity with that item's id.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.SearchReadContract
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.presenter.ReadFavoriteListPresenter
import cn.garberio.kandidate.ui.activity.ReadDetailsActivity
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.adapter.ReadItemAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import top.sydedor.appcore.util.CommonUtil

class ReadFavoriteListFragment(
  private val layoutById: Int = R.layout.fragment_read_list
) : BaseFragment<ReadFavoriteListPresenter>(), SearchReadContract.View{

  private lateinit var proxyAdapter: ProxyAdapter<ReadVo>
  /**
   * Holds the latest page delivered to initReadList; this list is what reaches the adapter.
   */
  var reads: ArrayList<ReadVo> = ArrayList()

  /**
   * The layout comes from the constructor and defaults to fragment_read_list; it must contain the
   * refresh and recyclerview ids looked up below.
   */
  override fun getLayoutById(): Int = layoutById

  override fun initReadList(data: List<ReadVo>) {
    // The delivered page is copied into reads, which is passed to the adapter
    reads = ArrayList(data)
    proxyAdapter.setInstance(reads)
  }

  override fun initViewAndData() {
    // The first request asks for page 1 directly. Later refreshes reset paging through
    // resetPageNum.
    mPresenter.getFavoritesRead(1)
    // ProxyAdapter wraps a ReadItemAdapter, is given the same SmartRefreshLayout that the
    // listeners below use, and takes PAGENUM as its paging type.
    proxyAdapter = ProxyAdapter(
      adapter = ReadItemAdapter(),
      srl = requireView().findViewById<SmartRefreshLayout>(R.id.refresh),
      type = ProxyAdapter.PAGENUM
    )
    requireView().findViewById<RecyclerView>(R.id.recyclerview).run {
      layoutManager = LinearLayoutManager(this@ReadFavoriteListFragment.context)
      adapter = proxyAdapter.adapter
    }
    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
      mPresenter.getFavoritesRead(proxyAdapter.resetPageNum())
    }
    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
      mPresenter.getFavoritesRead(proxyAdapter.pageNum)
    }
    // The index is a position in the adapter's data, so the value stored under "id" belongs to the
    // tapped item; the cast requires the fragment's context to be an Activity.
    proxyAdapter.adapter.setOnItemClickListener { _, _, index ->
      val bundle = Bundle()
      bundle.putInt("id", proxyAdapter.adapter.data[index].id)
      CommonUtil.startActivity((context as Activity), requireView().findViewById(R.id.recyclerview), ReadDetailsActivity::class.java, bundle)
    }
  }


}
