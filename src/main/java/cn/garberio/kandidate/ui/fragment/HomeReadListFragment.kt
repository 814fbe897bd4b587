/*
 * Loads articles through the presenter page by page, with proxyAdapter holding the page number and
 * the rows; initList receives each page and stopProgress ends the spinners. category holds the
 * chosen category, where null and id 0 both mean all articles, and categories holds the list the
 * presenter sent for the dialog. Picking a category starts again from the first page.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.HomeReadListContract
import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.pojo.ReadResultVo
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.presenter.HomeReadListPresenter
import cn.garberio.kandidate.ui.activity.MainActivity
import cn.garberio.kandidate.ui.activity.ReadDetailsActivity
import cn.garberio.kandidate.ui.adapter.ProxyAdapter
import cn.garberio.kandidate.ui.adapter.ReadItemAdapter
import cn.garberio.kandidate.widget.dialog.CategoryDialog
import kotlinx.android.synthetic.main.fragment_home_read_list.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * Articles, optionally of one category: recommended ones first on the first page, then the list,
 * paged. The sort control on the first list row picks the category. As home child page 6 the
 * toolbar leads back to the home tab; isMainTab (the map tab's replacement) has no back arrow.
 */
class HomeReadListFragment(
    private val isMainTab: Boolean = false,
    private val layoutById: Int = R.layout.fragment_home_read_list
) : BaseFragment<HomeReadListPresenter>(), HomeReadListContract.View {

    private lateinit var proxyAdapter: ProxyAdapter<ReadVo>
    private var categories = ArrayList<ArticleCategory>()
    private var category: ArticleCategory? = null

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData() {
        tv_title.text = getString(R.string.read)
        if (!isMainTab) {
            toolbar.setNavigationIcon(R.mipmap.ic_black_back)
            toolbar.setNavigationOnClickListener {
                GenApp.bus.post(MessageDataEvent(MainActivity.EVENT_SWITCH_CHILD_PAGE, MainActivity.PAGE_HOME))
            }
        }
        proxyAdapter = ProxyAdapter(ReadItemAdapter(), refresh, ProxyAdapter.PAGENUM)
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = proxyAdapter.adapter
        refresh.setOnRefreshListener { load(true) }
        refresh.setOnLoadMoreListener { load(false) }
        // Positions count the recommended rows too, since they sit in the same data list as the
        // articles.
        proxyAdapter.adapter.setOnItemClickListener { _, view, position ->
            val bundle = Bundle()
            bundle.putInt("id", proxyAdapter.adapter.data[position].id)
            CommonUtil.startActivity(context as Activity, view, ReadDetailsActivity::class.java, bundle)
        }
        // Any child click on any row opens the category dialog; which child or row was tapped is
        // not checked.
        proxyAdapter.adapter.setOnItemChildClickListener { _, _, _ -> chooseCategory() }
        mPresenter.getReadCategory()
        load(true)
    }

    private fun load(refresh: Boolean) {
        val page = if (refresh) proxyAdapter.resetPageNum() else proxyAdapter.pageNum
        // Id 0 is the all entry and is sent as null, so picking all asks for the list without a
        // category.
        mPresenter.getArticleList(category?.id?.takeIf { it != 0 }, page)
    }

    private fun chooseCategory() {
        val all = ArticleCategory(0, getString(R.string.category_2))
        // If the presenter's categories have not arrived yet, the dialog offers only the all
        // entry.
        CategoryDialog(requireContext(), ArrayList(listOf(all) + categories)) {
            category = it
            load(true)
        }.show()
    }

    override fun initReadCategory(data: List<ArticleCategory>) {
        categories = ArrayList(data)
    }

    override fun initList(data: ReadResultVo) {
        val first = proxyAdapter.pageNum <= 1
        val rows = ArrayList<ReadVo>()
        if (first && !data.recommend.isNullOrEmpty()) {
            // copy makes new rows, so the presenter's objects keep their tagTitle. Example: three
            // recommended articles get the headings recommended, blank, blank.
            rows += data.recommend.mapIndexed { i, vo -> vo.copy(tagTitle = if (i == 0) getString(R.string.recommended) else "") }
        }
        val list = data.data ?: emptyList()
        // The first article on the first page is headed with the chosen category's title, falling
        // back to read with no category, the all entry or a null title. Example: a category Travel
        // with id 3 gives Travel; after picking all it gives read.
        rows += list.mapIndexed { i, vo ->
            vo.copy(tagTitle = if (first && i == 0) category?.title?.takeIf { category?.id != 0 } ?: getString(R.string.read) else "")
        }
        proxyAdapter.setInstance(rows)
        // an empty category has no first row to pick another from: its empty layout picks instead
        if (rows.isEmpty()) proxyAdapter.adapter.emptyLayout?.setOnClickListener { chooseCategory() }
    }

    /** The presenter stops progress on every answer, also when it hands on no list. */
    override fun stopProgress() {
        super.stopProgress()
        refresh?.finishRefresh()
        refresh?.finishLoadMore()
    }
}
