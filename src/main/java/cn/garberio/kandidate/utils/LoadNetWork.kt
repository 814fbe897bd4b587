/*
 * Data-binding adapter that loads an image source into an ImageView with Glide. The source is
 * filtered by type, then an optional circle or rounded-corner crop and default error and
 * placeholder drawables are added to one request before it is started.
 */
package cn.garberio.kandidate.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import cn.garberio.kandidate.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import top.sydedor.appcore.extention.dp2px

/**
 * With requireAll = false, data binding passes null, false or 0 for attributes a layout omits, so
 * the Kotlin defaults only apply to direct calls; from XML, isPlace is false unless it is set.
 */
@BindingAdapter(value = ["loadNetWork","isLocal","error","placeholder","isCircle","radius","isPlace"], requireAll = false)
fun ImageView.loadNetWork(
    url: Any?,
    isLocal:Boolean = false,
    error:Drawable? = null,
    placeholder:Drawable? = null,
    isCircle: Boolean = false,
    radius: Int = 0,
    isPlace:Boolean = true){
    // Stays null for a null url, and that null is still handed to Glide below.
    var loadData: Any? = null
    if (url is String) {
        if (isLocal){
            loadData = url
        }else{
            loadData = when {
                url.contains("http://") || url.contains("https://")-> url
                else -> url
            }
        }
    }else if (url is Int){
        loadData = url
    }else{
        // Unsupported source types are not loaded at all
        url?.let {
            return
        }
    }


    val builder = Glide.with(this).load(loadData)

    // The circle crop wins over radius; radius only applies when isCircle is false and radius > 0,
    // for example radius 8 is converted by dp2px before it reaches RoundedCorners.
    if (isCircle) {
        //设置圆形图片
        builder.circleCrop()
    }else {
        if (radius > 0) {
            //设置圆角图片
            builder.apply(RequestOptions().transform(CenterCrop(), RoundedCorners(context.dp2px(radius.toFloat()))))
        }
    }
    // When isPlace is false, the request has no error or placeholder drawable at all.
    if (isPlace){
        //设置占位图
        builder.error(error?:R.mipmap.ic_default_image.asResDrawable())
            .placeholder(placeholder?:R.mipmap.ic_default_image.asResDrawable())
    }
    //加载
    builder.into(this)
}
