/*
 * Builds one banner page per ReadVo, showing its title, formatted time and favorite count, and
 * reports taps on a page through itemClick with that page's position. Pages are inflated fresh in
 * instantiateItem and removed in destroyItem. getItemPosition returns POSITION_NONE, so every page
 * is rebuilt when the list changes.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.widget.DateFormatter

class ReadBannerAdapter(var context: Context,var list: ArrayList<ReadVo>, var itemClick:(Int)->Unit) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a plain equality check
        // matches page to key.
        return view == `object`
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = LayoutInflater.from(context).inflate(R.layout.item_read_banner, null)
        val modelBeans = list[position]
        val tvTitle = item.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = modelBeans.title
        val tvTime = item.findViewById<TextView>(R.id.tv_time)
        // created_at is multiplied by 1000 before formatting.
        tvTime.text = DateFormatter.getShortTime2(modelBeans.created_at * 1000)
        val tvFavorite = item.findViewById<TextView>(R.id.tv_favorite)
        tvFavorite.text = modelBeans.favorite_count.toString()
        // The position is captured when the page is created. This stays valid because every page
        // is recreated after a data change.
        item.setOnClickListener {
            itemClick.invoke(position)
        }
        container.addView(item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the ViewPager destroy and recreate all pages on
        // notifyDataSetChanged, so edits to the list appear.
        return POSITION_NONE
    }
}
