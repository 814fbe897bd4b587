/*
 * Serves a fixed list of fragments to a view pager, one page per entry, in list order.
 */
package cn.garberio.kandidate.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CelebritiesPagerAdapter : FragmentPagerAdapter {
    var list: List<Fragment>

    constructor(fm: FragmentManager, list: List<Fragment>) : super(fm) {
        this.list = list
    }

    override fun getItem(position: Int): Fragment {
        // The pager asks only for positions below getCount, and getCount reads the same list.
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
