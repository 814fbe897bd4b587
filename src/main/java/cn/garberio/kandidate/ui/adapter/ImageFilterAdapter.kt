/*
 * Backs a ViewPager with one page per image path in list, inflating a page when the pager asks for
 * it and removing it when it is destroyed. Tapping a page passes its position to itemClick.
 * updateImage replaces the paths, and because every page reports POSITION_NONE, the pager rebuilds
 * all pages instead of keeping stale ones.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.widget.GlideUtils

import java.util.ArrayList

import top.sydedor.appcore.ui.widget.SquaredImageView

class ImageFilterAdapter(
    var context:Context,
    var list:ArrayList<String>,
    var itemClick:(position:Int)->Unit
) : PagerAdapter() {


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_image_filter, null)
        val s = list[position]
        GlideUtils.loadImage(context,s,view.findViewById<SquaredImageView>(R.id.image_view),1.0f)
        view.setOnClickListener {
            itemClick(position)
        }
        // The view itself is the page key, which isViewFromObject checks by equality.
        container.addView(view)
        return view

    }

    override fun getItemPosition(`object`: Any): Int {
        return  POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return list.size
    }
    fun updateImage(imgsPath: ArrayList<String>) {
        list.clear()
        list.addAll(imgsPath)
        notifyDataSetChanged()
    }
}
