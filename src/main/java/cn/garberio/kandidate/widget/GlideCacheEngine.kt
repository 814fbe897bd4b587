package cn.garberio.kandidate.widget

import android.content.Context
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.CacheResourcesEngine

/** Gives the picture selector a local copy of a remote picture from Glide's disk cache. Blocks: call off the main thread. */
class GlideCacheEngine private constructor() : CacheResourcesEngine {
    override fun onCachePath(context: Context, url: String): String =
        Glide.with(context).downloadOnly().load(url).submit().get().absolutePath

    companion object {
        private val instance by lazy { GlideCacheEngine() }

        fun createCacheEngine(): GlideCacheEngine = instance
    }
}
