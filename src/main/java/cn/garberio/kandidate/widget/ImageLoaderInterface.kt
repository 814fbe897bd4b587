/*
 * Declares how a loader creates an item view of type T and later fills that same view from a path.
 * isCenterCrop defaults to false.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.view.View

import java.io.Serializable

interface ImageLoaderInterface<T : View> : Serializable {

    fun displayImage(context: Context?, path: Any?, imageView: T)
    fun displayImage(context: Context?, path: Any?, imageView: T, layout: T) {
        TODO("DO NOTHING")
    }

    fun createImageView(context: Context?, isVideo: Boolean, isCenterCrop: Boolean? = false): T
}
