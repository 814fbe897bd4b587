/*
 * Builds the home post screen: a toolbar with back, create, message and bell buttons, and a
 * two-tab pager of PostTabListFragment pages that opens on the second tab. The fragment registers
 * on GenApp.bus in initViewAndData and unregisters in onDestroy, and it listens on LiveEventBus to
 * redraw the bell state. Video playback through GSYVideoManager is paused on tab switch, hide and
 * pause, and all videos are released on destroy.
 */
package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.SimpleFragment
import cn.garberio.kandidate.ui.activity.ChatListActivity
import cn.garberio.kandidate.ui.activity.ImageFilterActivity
import cn.garberio.kandidate.ui.adapter.FragmentAdapter
import cn.garberio.kandidate.widget.CommonUtils
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.Subscribe
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil

/**
 *
 * 首页动态
 */
class HomePostListFragment(private val layoutById: Int = R.layout.fragment_home_post_list)  : SimpleFragment() {
    override fun getLayoutById(): Int {
        return layoutById
    }

    /**
     * Parallel to titles: the item at index i is the page for the title at index i, and both lists
     * go into FragmentAdapter.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<Any>()

    override fun initViewAndData() {
        // The observer is tied to this fragment's lifecycle, so it stops after destroy. The Int
        // payload is ignored; each event just redraws the bell and red dot.
        LiveEventBus.get("refreshNotice", Int::class.java).observe(this, Observer {
            CommonUtils.showPushList(requireContext(), requireView().findViewById(R.id.fl_bell), requireView().findViewById(R.id.tv_dot_red))
        })

        // Paired with unregister in onDestroy.
        GenApp.bus.register(this)
        // Back does not finish anything; it posts a "switch_child" event with 0 for another
        // subscriber to handle.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { GenApp.bus.post(MessageDataEvent("switch_child", 0)) }
        requireView().findViewById<RelativeLayout>(R.id.iv_make).setOnClickListener {
            // Assumes the host context is an Activity; any other context throws
            // ClassCastException.
            CommonUtil.startActivity(requireContext() as Activity, requireView().findViewById(R.id.iv_make), ImageFilterActivity::class.java)
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_black_back)
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.post)
        requireView().findViewById<FrameLayout>(R.id.fl_message).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.fl_bell).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.fl_message).setOnClickListener {
            CommonUtil.startActivity(requireContext() as Activity, requireView().findViewById(R.id.fl_message), ChatListActivity::class.java)
        }
        CommonUtils.showPushList(requireContext(), requireView().findViewById(R.id.fl_bell), requireView().findViewById(R.id.tv_dot_red))

        // The add order sets the pairing: index 0 is following_1 with PostTabListFragment(1), and
        // index 1 is recommended with PostTabListFragment(2).
        titles.add( getString(R.string.following_1))
        titles.add( getString(R.string.recommended))
        fragments.add(PostTabListFragment(1))
        fragments.add(PostTabListFragment(2))
        val adapter = FragmentAdapter(childFragmentManager, fragments, titles)
        requireView().findViewById<ViewPager>(R.id.vp_pager).adapter = adapter
        // With only two pages, a limit of 1 keeps both pages alive.
        requireView().findViewById<ViewPager>(R.id.vp_pager).offscreenPageLimit = 1
        // The adapter must already be set, since the tab layout builds its tabs from the pager's
        // adapter.
        requireView().findViewById<SlidingTabLayout>(R.id.tl_tab).setViewPager(requireView().findViewById<ViewPager>(R.id.vp_pager))
        // Opens on index 1, the recommended tab, without a scroll animation.
        requireView().findViewById<ViewPager>(R.id.vp_pager).setCurrentItem(1, false)
        requireView().findViewById<SlidingTabLayout>(R.id.tl_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(i: Int) {
                // Stops a video that is still playing on the page being left.
                if (GSYVideoManager.instance().isPlaying) {
                    GSYVideoManager.onPause()
                }
            }
            override fun onTabReselect(p: Int) {
            }
        })

    }


    /**
     * Runs when the fragment is hidden or shown: hiding pauses video, and showing it again
     * refreshes the notification bell.
     */
    override fun onHiddenChanged(hidden: Boolean) {

        if (hidden) {
          GSYVideoManager.onPause()
        } else {
            CommonUtils.showPushList(requireContext(), requireView().findViewById(R.id.fl_bell), requireView().findViewById(R.id.tv_dot_red))
        }

    }

    override fun onResume() {
            super.onResume()

    }

    @Subscribe
    fun message(event: MessageEvent){
        when (event.msg) {
            "动态关注"-> {
                onResume()
            }
            "to_recommend_post"->{
                // Jumps to the recommended tab. Removing the sticky event stops it from being
                // delivered again on a later registration.
                if (requireView().findViewById<ViewPager>(R.id.vp_pager).currentItem != 1)requireView().findViewById<ViewPager>(R.id.vp_pager).currentItem = 1
                GenApp.bus.removeStickyEvent(event)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses video whenever the fragment leaves the foreground.
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the bus from delivering events to a destroyed fragment, whose
        // requireView would throw.
        GenApp.bus.unregister(this)
        GSYVideoManager.releaseAllVideos()
    }
}
