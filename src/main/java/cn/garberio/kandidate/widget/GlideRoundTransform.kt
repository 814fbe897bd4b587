/*
 * A Glide bitmap transformation whose identity is its pixel radius: equals, hashCode and the disk
 * cache key all derive from it, so equal radii share cached results.
 */
package cn.garberio.kandidate.widget

import android.content.res.Resources
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Centre-crops the image and rounds its corners by radiusDp. */
class GlideRoundTransform(radiusDp: Int) : BitmapTransformation() {
    /**
     * Converted with the system density, e.g. 8 dp at density 2.75 gives 22 px after truncation.
     */
    private val radius = (radiusDp * Resources.getSystem().displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: android.graphics.Bitmap, outWidth: Int, outHeight: Int) =
        TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Different radii give different keys.
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = radius + 31
}
