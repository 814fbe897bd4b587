/*
 * Shows the stores of one city and category, taken from the launching intent, as a paged list in
 * one of two display styles. initViewAndData first builds the mode-1 adapter and then asks the
 * presenter for page 1. Pull-to-refresh resets page to 1, and load-more increments it. Results
 * come back through initStoresList, which fills the shared list and notifies the adapter matching
 * type. Both adapters read that same list, so switching styles keeps the loaded rows, and tapping
 * a row opens MapActivity with its id.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.CategoryListContract
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.presenter.CategoryListPresenter
import cn.garberio.kandidate.ui.adapter.SpotMode1Adapter
import cn.garberio.kandidate.ui.adapter.SpotMode2Adapter

import kotlinx.android.synthetic.main.activity_category_list.*

import top.sydedor.appcore.extention.startActivity

/**
 * description：分类商户列表
 */
class CategoryListActivity(private val layoutById: Int = R.layout.activity_category_list) : BaseActivity<CategoryListPresenter>(), CategoryListContract.View, View.OnClickListener {


    override fun initStoresList(data: List<StoreVo>) {

        // Page 1 replaces the rows and later pages append, so with page 2 the list holds page 1
        // followed by page 2.
        if (page == 1) list.clear()
        list.addAll(data)

        // Only the active adapter is notified, because mode2Adapter is lateinit and is unassigned
        // until mode 2 is first chosen; touching it earlier would throw.
        when (type) {
            1 -> {
                mode1Adapter.notifyDataSetChanged()

            }
            2 -> {
                mode2Adapter.notifyDataSetChanged()

            }

        }

    }

    override fun getLayoutById(): Int = layoutById

    var type: Int = 1
    lateinit var mode1Adapter: SpotMode1Adapter
    lateinit var mode2Adapter: SpotMode2Adapter

    override fun initViewAndData(savedInstanceState: Bundle?) {


        val title = intent.getStringExtra("title")
        val city_id = intent.getIntExtra("cityId", 0)
        val category_id = intent.getIntExtra("categoryId", 0)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        tv_title.text = title


        // This must run before getStores so that mode1Adapter exists when the first results
        // arrive.
        onLoadData(1)

        iv_mode_1.setOnClickListener(this)
        iv_mode_2.setOnClickListener(this)


        mPresenter.getStores(null, city_id, category_id, page)

        refresh.setOnRefreshListener {
            page = 1
            mPresenter.getStores(null, city_id, category_id, page)
            it.finishRefresh()
        }

        refresh.setOnLoadMoreListener {
            page++
            mPresenter.getStores(null, city_id, category_id, page)
            it.finishLoadMore()
        }


    }

    var list: ArrayList<StoreVo> = ArrayList()

    /**
     * Each switch builds a new layout manager and adapter bound to the shared list, so no refetch
     * is needed.
     */
    fun onLoadData(type: Int) {
        this.type = type


        when (type) {
            1 -> {
                iv_mode_1.setImageResource(R.mipmap.ic_mode_1_highlight)
                iv_mode_2.setImageResource(R.mipmap.ic_mode_2_ash)


                recyclerview.layoutManager = LinearLayoutManager(this@CategoryListActivity)

                mode1Adapter = SpotMode1Adapter {
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    // A null id is sent as 0.
                    bundle.putInt("id", list[it].id ?: 0)
                    startActivity(recyclerview, MapActivity::class.java, bundle)
                }
                recyclerview.adapter = mode1Adapter

                mode1Adapter.setNewInstance(list)



            }

            2 -> {
                iv_mode_1.setImageResource(R.mipmap.ic_mode_1_ash)
                iv_mode_2.setImageResource(R.mipmap.ic_mode_2_highlight)

                recyclerview.layoutManager = LinearLayoutManager(this@CategoryListActivity)
                mode2Adapter = SpotMode2Adapter(list) {
                    val bundle = Bundle()
                    bundle.putInt("type", 0)
                    bundle.putInt("id", list[it].id ?: 0)
                    startActivity(recyclerview, MapActivity::class.java, bundle)
                }
                recyclerview.adapter = mode2Adapter


            }
        }


    }

    /**
     * Matches on the clicked view instance to pick the style.
     */
    override fun onClick(v: View) {
        when (v) {
            iv_mode_1 -> onLoadData(1)

            iv_mode_2 -> onLoadData(2)

        }

    }

}
