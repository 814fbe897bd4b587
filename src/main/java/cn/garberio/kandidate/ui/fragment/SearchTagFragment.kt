/*
 * Builds a three-page tabbed search result screen for one keyword. initViewAndData makes matching
 * title and child fragment lists, each child getting the keyword, and hands them to a pager
 * adapter. It then picks the starting page from type and links the tab bar to the pager.
 * setTabView runs last and gives each tab a custom view whose indicator is shown only for the tab
 * at mIndex. A listener then keeps mIndex and the indicators in step with later selections, so
 * mIndex must be set before setTabView runs.
 */
package cn.garberio.kandidate.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.SimpleFragment

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_search_tag.*

import top.sydedor.appcore.ui.viewpager.adapter.TabViewPagerAdapter

class SearchTagFragment(var type : Int, var keyword: String, private val layoutById: Int = R.layout.fragment_search_tag) :
    SimpleFragment(), View.OnClickListener {
    override fun getLayoutById() = layoutById

    private var adapter: TabViewPagerAdapter? = null
    /**
     * Position of the page currently shown; setTabView reads it to decide which tab shows its
     * indicator.
     */
    var mIndex: Int = 0

    private var fragments = ArrayList<Fragment>()
    private var titles = mutableListOf<String>()

    override fun initViewAndData() {

        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.post)))
        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.read)))
        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.shop)))

        // Both lists are cleared first, so a second call does not pile up duplicate pages and
        // titles.
        titles.clear()
        fragments.clear()
        titles.add(getString(R.string.post))
        titles.add(getString(R.string.read))
        titles.add(getString(R.string.shop))
        fragments.add(
            PostListFragment(keyword = keyword)
        )
        fragments.add(
            ReadListFragment(
                keyword = keyword
            )
        )
        fragments.add(
            StoreListFragment(
                keyword = keyword
            )
        )

        // titles and fragments share order, so index 0 is the post page, 1 the read page and 2 the
        // shop page.
        adapter = TabViewPagerAdapter(childFragmentManager, fragments as List<Fragment>, titles)
        vp_pager.adapter = adapter
        // 10101 opens page 0 and 10102 page 1, while 10104, 101031 and 101032 all open page 2; any
        // other value leaves the pager on page 0 with mIndex 0.
        when (type) {
            10101 -> {
                vp_pager.currentItem = 0
                mIndex = 0
            }
            10102 -> {
                vp_pager.currentItem = 1
                mIndex = 1
            }
            10104 -> {
                vp_pager.currentItem = 2
                mIndex = 2
            }
            101031 -> {
                vp_pager.currentItem = 2
                mIndex = 2
            }
            101032 -> {
                vp_pager.currentItem = 2
                mIndex = 2
            }
        }
        // With three pages, a limit of 3 keeps every page alive while switching between them.
        vp_pager.offscreenPageLimit = 3

        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the tabs setTabView
        // reads come from titles.
        tl_tab.setupWithViewPager(vp_pager)

        setTabView()
    }

    override fun onClick(v: View?) {

    }


    private fun setTabView() {

        for (i in 0 until titles.size) {
            // The non-null assertions rely on the tab bar holding one tab per title.
            val tab: TabLayout.Tab = tl_tab!!.getTabAt(i)!!
            tab.setCustomView(R.layout.tab_favorite_title)
            val tv_tabtitle = tab.customView!!.findViewById<TextView>(R.id.tv_tabtitle)
            tv_tabtitle.text = titles.get(i)

            if (i == mIndex) {
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.VISIBLE
            } else {
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.GONE
            }
        }

        // 标签切换事件
        tl_tab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Only the indicator changes here; the custom view and title set in the loop stay as
            // they are.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.GONE
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mIndex = tab.position
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.VISIBLE
            }
        })
    }

}
