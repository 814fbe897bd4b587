/*
 * Serves a fixed list of Fragments as ViewPager pages through FragmentPagerAdapter, with optional
 * page titles read by position from a parallel list.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class FragmentAdapter(
    manager: FragmentManager,
    private val frs: List<Fragment>,
    private val titles: ArrayList<Any>?
) :
    FragmentPagerAdapter(manager) {
    override fun getItem(position: Int): Fragment {
        return frs[position]
    }

    override fun getCount(): Int {
        return frs.size
    }

    override fun getItemPosition(obj: Any): Int {
        // The object is a page Fragment; pages no longer in the list are dropped.
        val index = frs.indexOf(obj)
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titles is indexed like frs, so it needs an entry for each page. A non-String entry gives
        // an empty title, and a null list falls back to the default title.
        return if (titles == null) super.getPageTitle(position) else if (titles[position] is String) titles[position] as String else ""
    }
}
