/*
 * Shows a paged, refreshable list of countries, cities or towns, chosen by the integer "type"
 * extra, and hands the picked entry back through the app event bus. onLoadData maps the type to a
 * status tag, a title and a presenter request for the current page. Results arrive through the
 * three init*List view methods, which reset list on page 1 and append on later pages.
 * Pull-to-refresh sets page to 1 and load-more increments it before reloading with the same type.
 * A row click posts a MessageDataEvent carrying status and the chosen CityVo, then closes the
 * screen.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ChooseCityContract
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.presenter.ChooseCityPresenter
import cn.garberio.kandidate.ui.adapter.ChooseItemAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_choose_city.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent

class ChooseCityActivity(private val layoutById: Int = R.layout.activity_choose_city) : BaseActivity<ChooseCityPresenter>(), ChooseCityContract.View {

    /**
     * Accumulates entries across pages. The adapter is given a copy of this list each time, never
     * the list itself.
     */
    private var list = ArrayList<CityVo>()
    private var adapterChoose = ChooseItemAdapter()
    /**
     * The tag sent with the picked entry. It stays empty when type is not 1, 2 or 3.
     */
    private var status = ""

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which matches no branch in onLoadData, so nothing is requested.
        val type = intent.getIntExtra("type",0)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        onLoadData(type)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapterChoose
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                onLoadData(type)
                refreshLayout.finishRefresh()
            }
        })
        refresh.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                onLoadData(type)
                refreshLayout.finishLoadMore()
            }
        })

        // list[position] lines up with the adapter rows because each of the three init methods
        // hands the adapter a fresh copy of list after changing it.
        adapterChoose.setOnItemClickListener { adapter, view, position ->
            var event = MessageDataEvent(status,list[position])
            GenApp.bus.post(event)
            finish()
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. For example, 20 rows from page 1 plus 20
     * from page 2 give 40, and a refresh that brings back 20 on page 1 gives 20 again.
     */
    override fun initCountryList(data: List<CityVo>) {
        if (page==1){
            list.clear()
        }
        list.addAll(data)
        adapterChoose.setNewInstance(ArrayList(list))
    }

    /**
     * Follows the same replace-or-append rule as initCountryList.
     */
    override fun initCityList(data: List<CityVo>) {
        if (page==1){
            list.clear()
        }
        list.addAll(data)
        adapterChoose.setNewInstance(ArrayList(list))
    }

    /**
     * Follows the same replace-or-append rule as initCountryList.
     */
    override fun initTownList(data: List<CityVo>) {
        if (page==1){
            list.clear()
        }
        list.addAll(data)
        adapterChoose.setNewInstance(ArrayList(list))
    }

    /**
     * For example, type 2 with countryId 7 on page 3 sets status to "city" and calls getCity(7,
     * 3). A missing countryId or cityId extra is sent as 0.
     */
    fun onLoadData(type:Int){
        when(type){
            1->{
                status = "country"
                tv_title.text = "选择国家"
                mPresenter.getCountry(page)
            }
            2->{
                status = "city"
                tv_title.text = "选择城市"
                val countryId = intent.getIntExtra("countryId",0)
                mPresenter.getCity(countryId,page)
            }
            3->{
                status = "town"
                tv_title.text = "选择地区"
                val cityId = intent.getIntExtra("cityId",0)
                mPresenter.getTown(cityId,page)
            }
        }
    }
}
