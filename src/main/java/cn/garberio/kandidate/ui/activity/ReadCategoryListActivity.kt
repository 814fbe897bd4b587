/*
 * Shows a paged list of read items for the category passed in the "category" extra. Each page
 * request goes through the presenter's getReadList, and the results arrive in initList. Page 1
 * replaces the list and later pages are appended to it. Pull-to-refresh resets page to 1, and
 * load-more increments it. Tapping an item opens ReadDetailsActivity with that item's id.
 */
package cn.garberio.kandidate.ui.activity

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ReadCategoryListContract
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.presenter.ReadCategoryListPresenter
import cn.garberio.kandidate.ui.adapter.ReadItemAdapter

import kotlinx.android.synthetic.main.activity_read_category_list.*

import top.sydedor.appcore.extention.startActivity

class ReadCategoryListActivity(private val layoutById: Int = R.layout.activity_read_category_list) :
    BaseActivity<ReadCategoryListPresenter>(), ReadCategoryListContract.View {

    private var adapter = ReadItemAdapter()
    /**
     * Holds every page loaded so far, so appended pages keep the earlier ones.
     */
    var reads = arrayListOf<ReadVo>()

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initList(data: List<ReadVo>) {
        // For example, page 1 with 10 items gives 10 entries, and page 2 with 10 more gives 20; a
        // refresh back to page 1 starts again from 10.
        if (page == 1) reads.clear()
        reads.addAll(data)
        // The adapter gets a copy, so later changes to reads do not alter its current list.
        adapter.setNewInstance(ArrayList(reads))
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val category = intent.getParcelableExtra<CategoryVo>("category")

        toolbar.setNavigationOnClickListener { super.onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = title

        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter

        category?.let {
            tv_category_name.text = it.name
        }
        category?.let {
            tv_category_name.setTextColor(Color.parseColor(it.color))
        }
        category?.let {
            // A null categoryId is requested as 0.
            mPresenter.getReadList(it.categoryId ?: 0, page)
        }

        refresh.setOnRefreshListener {
            // Resetting to 1 makes initList clear the earlier pages when the reply comes in.
            page = 1
            category?.let { c ->
                mPresenter.getReadList(c.categoryId ?: 0, page)
            }
            // Ends the refresh indicator as soon as the request is issued, not when its data
            // arrives.
            it.finishRefresh()
        }
        refresh.setOnLoadMoreListener {
            page += 1
            category?.let { c ->
                mPresenter.getReadList(c.categoryId ?: 0, page)
            }
            it.finishLoadMore()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // Passes the tapped item's id under the key "id".
            bundle.putInt("id", adapter.data[position].id)
            this.startActivity(recyclerview, ReadDetailsActivity::class.java, bundle)
        }
    }


}
