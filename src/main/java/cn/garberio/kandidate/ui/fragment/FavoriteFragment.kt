/*
 * Puts three favorite lists in a tabbed pager; titles pair with fragments by index, so both lists
 * must keep the same order and length.
 */
package cn.garberio.kandidate.ui.fragment

import androidx.fragment.app.Fragment
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseFragment
import cn.garberio.kandidate.contract.MyFavoriteContract
import cn.garberio.kandidate.presenter.MyFavoritePresenter
import kotlinx.android.synthetic.main.fragment_search_tag.*
import top.sydedor.appcore.ui.viewpager.adapter.TabViewPagerAdapter

/**
 * My favorites: the post, article and store lists, each in its favorite mode, as tabs.
 */
class FavoriteFragment(private val layoutById: Int = R.layout.fragment_search_tag) :
    BaseFragment<MyFavoritePresenter>(), MyFavoriteContract.View {

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData() {
        // New fragment instances are made on each call, each told it sits on a favorite page.
        val fragments = listOf<Fragment>(
            PostListFragment(isFavoritePage = true),
            ReadListFragment(isFavoritePage = true),
            StoreListFragment(isFavorite = true)
        )
        val titles = listOf(getString(R.string.post), getString(R.string.read), getString(R.string.shop))
        vp_pager.adapter = TabViewPagerAdapter(childFragmentManager, fragments, titles)
        // With the limit equal to the page count all three lists stay alive, so switching tabs
        // does not rebuild one and reload it.
        vp_pager.offscreenPageLimit = fragments.size
        tl_tab.setupWithViewPager(vp_pager)
    }

    /** MyFavoritePresenter.setComment sends nothing, so there is nothing to show. */
    override fun commentSuccess() {}
}
