/*
 * Builds one ViewPager page per CommentImgVo, with its image loaded by Glide and a caption shown
 * only when content is non-empty. A tap on any page calls itemClick with no position. The page
 * view itself is the key object: isViewFromObject compares by identity, and destroyItem removes
 * that view from the container.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentImgVo
import com.bumptech.glide.Glide

/**
 * @Desc 图集
 */
class GalleryItemAdapter(var context: Context,var list: ArrayList<CommentImgVo>,var itemClick:()->Unit): PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With a null root, the layout's root layout params are not applied; the view is attached
        // to the container below.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_gallery,null)
        Glide.with(context).load(list[position].img).into(rootView.findViewById<ImageView>(R.id.iv_image))
        if (list[position].content.isNullOrEmpty()){
            rootView.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        }else{
            rootView.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
        }
        // Text is set even when the caption is hidden.
        rootView.findViewById<TextView>(R.id.tv_content).text = list[position].content
        rootView.setOnClickListener {
            itemClick()
        }
        container.addView(rootView)
        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of keeping
     * existing ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
