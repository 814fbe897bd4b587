/*
 * Shows a user's profile data tab: a grid of shortcut items, shown only on the signed-in user's
 * own page, and a list of platform rows. initViewAndData reads the saved city and province, builds
 * the shortcut grid, sets up the platform list and then its click handling. onResume asks the
 * presenter for the user's data each time the fragment comes back, and the presenter answers
 * through initKolData. Picking a city sends it to the presenter, whose answer arrives in
 * setCityResult; on success that posts on the "getKolInfo" LiveEventBus key.
 */
package cn.garberio.kandidate.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.ThirdDataContract
import cn.garberio.kandidate.pojo.ItemBean
import cn.garberio.kandidate.pojo.ThirdData
import cn.garberio.kandidate.presenter.ThirdDataPresenter
import cn.garberio.kandidate.ui.activity.CelebritiesTaskReportActivity
import cn.garberio.kandidate.ui.activity.CelebrityAuthActivity
import cn.garberio.kandidate.ui.activity.ContactActivity
import cn.garberio.kandidate.ui.activity.KolPriceActivity
import cn.garberio.kandidate.ui.activity.TaskAppointActivity
import cn.garberio.kandidate.ui.adapter.ItemAdapter
import cn.garberio.kandidate.utils.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.LocatedCity

import kotlinx.android.synthetic.main.fragment_third_data.*

import top.sydedor.appcore.core.GenApp

class ThirdDataFragment(
    isKol: Boolean = false,
    userId: Int = 0,
    private val layoutById: Int = R.layout.fragment_third_data
) : BaseFragment<ThirdDataPresenter>(), ThirdDataContract.View {
    init {
        // Kept in the arguments, which the system hands back to a fragment that it recreates.
        arguments = bundleOf("isKol" to isKol, "userId" to userId)
    }
    /**
     * These are read from the arguments on every access rather than stored, so they return
     * whatever the constructor put there; requireArguments throws if the arguments are missing.
     */
    val isKol get() = requireArguments().getBoolean("isKol")
    val userId get() = requireArguments().getInt("userId")
    override fun getLayoutById() = layoutById

    private lateinit var mAdapter: ThirdDataAdapter

    private lateinit var mItemAdapter: ItemAdapter


    override fun initViewAndData() {
        super.initViewAndData()
        // The saved city and province become the picker's located city when the address shortcut
        // is used.
        posCity = GenApp.preferencesHelper.getStringConfig("CITY")
        posProvince = GenApp.preferencesHelper.getStringConfig("PROVINCE")
        initItem()
        // initRecycler must run before initClick, because initClick reads the lateinit mAdapter
        // that initRecycler creates.
        initRecycler()
        initClick()
    }


    /**
     * Only assigned on the user's own page; on other pages neither this list nor mItemAdapter is
     * initialised, and rv_item stays hidden.
     */
    private lateinit var itemList: ArrayList<ItemBean>
    private fun initItem() {
        // Shortcut items are only shown on the signed-in user's own page
        rv_item.visibility = if (userId == GenApp.sUid) View.VISIBLE else View.GONE
        if (userId == GenApp.sUid) {
            // An item's second value is its span in the 6-column grid below. KOL items take 3
            // each, so the six items fill three rows of two; the others take 2 each, so all three
            // fit on one row.
            itemList = if (isKol) {
                arrayListOf<ItemBean>(
                    ItemBean(0, 3, "任务", R.mipmap.ic_event),
                    ItemBean(1, 3, "指名任务", R.mipmap.icon_appoint),
                    ItemBean(2, 3, "认证", R.mipmap.icon_auth_kol),
                    ItemBean(3, 3, "报价", R.mipmap.icon_price_kol),
                    ItemBean(4, 3, "地址", R.mipmap.icon_address_kol),
                    ItemBean(5, 3, "联系方式", R.mipmap.icon_contact_kol)
                )
            } else {
                arrayListOf<ItemBean>(
                    ItemBean(0, 2, "任务", R.mipmap.ic_event),
                    ItemBean(4, 2, "地址", R.mipmap.icon_address_kol),
                    ItemBean(5, 2, "联系方式", R.mipmap.icon_contact_kol)
                )
            }

            mItemAdapter = ItemAdapter()
            val manager = GridLayoutManager(requireContext(), 6)
            rv_item.adapter = mItemAdapter
            rv_item.layoutManager = manager
            mItemAdapter.setNewInstance(itemList)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return itemList[position].weight
                }
            }
            mItemAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                when (itemList[position].id) {
                    0 -> {//任务
                        startActivity(CelebritiesTaskReportActivity::class.java)
                    }
                    1 -> {
                        startActivity(TaskAppointActivity::class.java)
                    }
                    2 -> {//认证
                        // CelebrityAuthActivity receives a fixed "count" of 2 in its extras.
                        startActivity(Intent(requireContext(), CelebrityAuthActivity::class.java).putExtras(Bundle().apply {
                            putInt("count", 2)
                        }))
                    }
                    3 -> {//报价
                        startActivity(Intent(requireContext(), KolPriceActivity::class.java).putExtra("userId", userId))
                    }
                    4->{//地址
                        // The lazily built picker is reused across taps; the located city it shows
                        // is the one read from preferences in initViewAndData.
                        cityPicker.enableAnimation(true)
                                .setLocatedCity(LocatedCity(posCity, posProvince, ""))
                                .setOnPickListener(object : OnPickListener {
                                    override fun onPick(position: Int, data: City?) {
                                        // A null pick is ignored; otherwise the chosen city's name
                                        // goes to the presenter, which reports back through
                                        // setCityResult.
                                        data?.run { mPresenter.setCity(name) }
                                    }

                                    override fun onCancel() {
                                    }

                                    override fun onLocate() {
                                    }

                                }).show()
                    }
                    5 -> {//联系方式
                        startActivity(Intent(requireContext(), ContactActivity::class.java))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the platform list is requested again after returning from any
        // activity opened here.
        mPresenter.getKol(userId)
    }

    private fun initClick() {
        // Platform rows only react to taps for non-KOL users.
        if (!isKol) {
            mAdapter.setOnItemClickListener { _, _, position ->
                val url = mAdapter.data[position].url
                // Null, empty and non-http addresses are ignored. The "http" prefix check also
                // lets https links through, and those open through a system VIEW intent.
                if (!url.isNullOrEmpty() && url.startsWith("http")) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val content_url = Uri.parse(url)
                    intent.data = content_url
                    startActivity(intent)
                }
            }
        }
    }

    private fun initRecycler() {
        tv_name.text = "平台"
        tv_followers_num.setTextColor(Color.BLACK)
        tv_followers_num.text = "关注"
        tv_like_num.setTextColor(Color.BLACK)
        tv_like_num.text = "粉丝"
        tv_name.paint.isFakeBoldText = true
        // Both initClick and initKolData use this adapter, so it has to be created first.
        mAdapter = ThirdDataAdapter()
        rv_third_data.layoutManager = LinearLayoutManager(requireContext())
        rv_third_data.adapter = mAdapter
    }

    var posCity = ""
    var posProvince = ""
    private val cityPicker: CityPicker by lazy { CityPicker.from(this@ThirdDataFragment) }

    override fun initKolData(data: ThirdData) {
        // A null or empty platform list hides the whole platform block, but the adapter is still
        // handed that same list.
        if (data.platform_data.isNullOrEmpty())
            ll_platform_item.visibility = View.GONE
        else {
            ll_platform_item.visibility = View.VISIBLE
        }
        mAdapter.setNewInstance(data.platform_data)
    }

    override fun setCityResult(result: Boolean) {
        if (!result) {
            ToastUtil.show("修改城市失败")
        } else {
            // On success an empty string is posted on the "getKolInfo" key, which signals any
            // subscriber to that key.
            LiveEventBus.get("getKolInfo", String::class.java).post("")
        }
    }
}
