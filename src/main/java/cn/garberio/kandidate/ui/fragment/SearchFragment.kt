package cn.garberio.kandidate.ui.fragment

import android.app.Activity
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.SimpleFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_search.*
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.ui.viewpager.adapter.TabViewPagerAdapter
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * The search tab: a search box over three pages, posts/articles/shops (SearchTagFragment), users
 * and places. A search hands the keyword to the pages not built yet and posts it on
 * "search_fragment" to those already showing. TagSchemeManager.jumpToSearch posts "search"
 * (keyword, menu index; 3 = places) just before this fragment may exist, so that is read sticky.
 */
class SearchFragment(private val layoutById: Int = R.layout.fragment_search) : SimpleFragment() {

    private val tagFragment = SearchTagFragment(10101, "")
    private val userFragment = UserListFragment("")
    private val placeFragment = MapListFragment("")

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData() {
        val fragments = listOf<Fragment>(tagFragment, userFragment, placeFragment)
        val titles = listOf(getString(R.string.post), "User", getString(R.string.location))
        vp_pager.adapter = TabViewPagerAdapter(childFragmentManager, fragments, titles)
        vp_pager.offscreenPageLimit = fragments.size
        tl_tab.setupWithViewPager(vp_pager)
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = et_search.text.toString().trim()
                if (keyword.isEmpty()) ToastUtil.showShort(getString(R.string.keyword_not_null))
                else search(keyword, vp_pager.currentItem)
            }
            false
        }
        LiveEventBus.get("search", MessageDataEvent::class.java).observeSticky(this, Observer {
            val index = it.data as? Int ?: 0
            search(it.msg ?: "", if (index == 3) 2 else index.coerceIn(0, 1))
        })
    }

    private fun search(keyword: String, page: Int) {
        et_search.setText(keyword)
        tagFragment.keyword = keyword
        userFragment.keyword = keyword
        placeFragment.keyword = keyword
        vp_pager.currentItem = page
        LiveEventBus.get("search_fragment", String::class.java).post(keyword)
        activity?.let { CommonUtil.closeKeyboard(it as Activity) }
    }
}
