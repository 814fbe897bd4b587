/*
 * Shows a two-page explore screen, with cities first and towns second, and an optional "#keyword"
 * tag above it. initViewAndData builds one ExploreItemSearchListFragment per page with this
 * fragment's status and keyword, picks the starting page from type, and then links the tabs to the
 * pager. setTabView gives each tab a custom view whose indicator follows the selection, and mIndex
 * holds the selected position. Between initViewAndData and onDestroy the fragment is registered on
 * GenApp.bus, and a "search" message there refreshes the tag.
 */
package cn.garberio.kandidate.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.SimpleFragment

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_explore.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.ui.viewpager.adapter.TabViewPagerAdapter

//城市搜索、乡镇搜索
class ExploreFragment(var status:Int, var type:Int, var keyword:String, private val layoutById: Int = R.layout.fragment_explore) : SimpleFragment() {
    override fun getLayoutById() = layoutById

    /**
     * Selected tab position, which setTabView reads to decide which indicator starts visible.
     */
    var mIndex = 0 //当前index
    private val fragments = ArrayList<Fragment>()
    private val titles: MutableList<String> = ArrayList()
    private var adapter: TabViewPagerAdapter? = null
    override fun initViewAndData() {
        GenApp.bus.register(this)
        // The tag shows only when status is 1 and the keyword is non-empty, so keyword "tea" gives
        // "#tea".
        if(status == 1) {
            if (keyword.isEmpty()) {
                tv_tag.visibility = View.GONE
            } else {
                tv_tag.visibility = View.VISIBLE
                tv_tag.text = "#" + keyword
            }
        }else {
            tv_tag.visibility = View.GONE
        }
        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.tip_cities)))
        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.tip_towns)))
        titles.clear()
        fragments.clear()
        titles.add(getString(R.string.tip_cities))
        titles.add(getString(R.string.tip_towns))
        // The second argument is the child's type: 1 loads cities and 2 loads towns, in the same
        // order as the titles above.
        fragments.add(ExploreItemSearchListFragment(status,1,keyword))
        fragments.add(ExploreItemSearchListFragment(status,2,keyword))
        adapter =  TabViewPagerAdapter(childFragmentManager, fragments, titles)
        vp_pager.adapter = adapter
        // 101031 opens the first page and 101032 the second, and any other value leaves mIndex at
        // 0.
        when(type) {
            101031->{
                vp_pager.currentItem = 0
                mIndex = 0
            }
            101032->{
                vp_pager.currentItem = 1
                mIndex = 1
            }
        }
        // setTabView must run after the pager is linked, because it looks tabs up by index and
        // attaches the custom views that the listener reads.
        tl_tab.setupWithViewPager(vp_pager)
        setTabView()
    }
    private fun setTabView() {
        for (index in titles.indices) {
            tl_tab.getTabAt(index)!!.setCustomView(R.layout.tab_favorite_title)
            tl_tab.getTabAt(index)!!.customView!!.findViewById<TextView>(R.id.tv_tabtitle).text =
                    titles[index]
            if (index == mIndex) {
                tl_tab.getTabAt(index)!!.customView!!.findViewById<View>(R.id.v_indicator).visibility =
                        View.VISIBLE
            }else {
                tl_tab.getTabAt(index)!!.customView!!.findViewById<View>(R.id.v_indicator).visibility =
                        View.GONE
            }
        }
        // Each callback calls customView!!, so it relies on every tab having been given a custom
        // view in the loop above.
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mIndex = tab.position
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
    /**
     * event.data is cast to String, so a "search" message that carries anything else throws
     * ClassCastException.
     */
    @Subscribe
    fun message(event:MessageDataEvent){
        when(event.msg){
            "search"->{
                if(status == 1) {
                    keyword = event.data as String
                    if (keyword.isEmpty()) {
                        tv_tag.visibility = View.GONE
                    } else {
                        tv_tag.visibility = View.VISIBLE
                        tv_tag.text = "#" + keyword
                    }
                }else {
                    tv_tag.visibility = View.GONE
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }
}
