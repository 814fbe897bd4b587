/*
 * Shows a two-tab pager with follower and following lists for one user, or for no user when the
 * "userId" extra is 0, and opens on the tab chosen by the "is_fans" extra. initViewAndData builds
 * the tab titles and the two FollowUserFragment pages. setTabView then gives each tab a custom
 * view whose indicator follows the selection. The activity is registered with GenApp.bus from
 * initViewAndData until onDestroy, and a matching MessageEvent re-runs onResume on the added
 * fragments, as onResume does.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.ui.fragment.FollowUserFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_follow_user.*
import org.greenrobot.eventbus.Subscribe
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.ui.viewpager.adapter.TabViewPagerAdapter

class FollowUserActivity :
    BaseActivity<RxPresenter<BaseView>>() {
    override fun getLayoutById() = R.layout.activity_follow_user

    private var adapter: TabViewPagerAdapter? = null
    /**
     * fragments and titles are read in parallel by the adapter: index 0 is followers and index 1
     * is following.
     */
    private var fragments = ArrayList<Fragment>()
    private var titles: MutableList<String> = ArrayList()

    override fun initViewAndData(savedInstanceState: Bundle?) {
        GenApp.bus.register(this);
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = "Kandidate"
        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.followers)))
        tl_tab.addTab(tl_tab.newTab().setText(getString(R.string.following)))

        titles.clear()
        fragments.clear()
        titles.add(getString(R.string.followers))
        titles.add(getString(R.string.following))
        // 0 means no user was passed in
        val intExtra = intent.getIntExtra("userId", 0)
        val userId: Int? = if (intExtra == 0) null else {
            intExtra
        }

        // The true flag goes with the followers page at index 0, and false with the following page
        // at index 1.
        fragments.add(FollowUserFragment(true, userId))
        fragments.add(FollowUserFragment(false, userId))
        adapter = TabViewPagerAdapter(supportFragmentManager, fragments, titles)
        vp_pager.adapter = adapter
        // When the extra is absent, the default false opens the following tab at index 1.
        val isFans = intent.getBooleanExtra("is_fans", false)
        if (isFans)
            vp_pager.currentItem = 0
        else {
            vp_pager.currentItem = 1
        }
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the custom views are
        // set after it in setTabView.
        tl_tab.setupWithViewPager(vp_pager)
        setTabView(if (isFans) 0 else 1)
    }

    /**
     * Sets the indicator on tab position only, which must equal the pager's current item. The
     * listener then keeps it in step. There must be a tab for every title, or getTabAt(i)!!
     * throws.
     */
    private fun setTabView(position: Int) {
        for (i in 0 until titles.size) {
            val tab = tl_tab!!.getTabAt(i)!!
            tab.setCustomView(R.layout.tab_follow_title)
            tab.customView!!.findViewById<TextView>(R.id.tv_tabtitle).text =
                titles[i]
            if (i == position) {
                tab.customView?.findViewById<View>(R.id.v_indicator)
                    ?.visibility = View.VISIBLE
            } else {
                tab.customView?.findViewById<View>(R.id.v_indicator)?.visibility =
                    View.GONE
            }
        }
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.v_indicator).visibility = View.GONE
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        resume()

    }

    /**
     * Calls onResume directly, and only on fragments already added, so unattached pages are
     * skipped.
     */
    private fun resume() {
        for (fragment in fragments) {
            if (fragment.isAdded) {
                fragment.onResume()
            }

        }
    }
    /**
     * Only a msg exactly equal to the literal below triggers a refresh. Any other message is
     * ignored.
     */
    @Subscribe
    fun message(event: MessageEvent) {
        when (event.msg) {
            "关注列表刷新" -> {
                resume()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this);
    }
}
