/*
 * Feeds banner images by handing each path to GlideUtils.loadImage.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.widget.ImageView

import cn.garberio.kandidate.widget.GlideUtils

import com.youth.banner.loader.ImageLoader

class GlideUrlImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) { //加载网络图片实现方法
        // path must be a String, because the cast throws for any other type.
        GlideUtils.loadImage(context, path as String, imageView, 0.46f, 5f)
    }

}
