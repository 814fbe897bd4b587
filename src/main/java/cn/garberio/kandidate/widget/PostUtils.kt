/*
 * Drives inline video playback in a feed once scrolling stops, and builds location request data.
 * The public scroll listener wraps a private one that passes, on idle, the gap between the last
 * and first visible positions. The wrapper then visits that many plus one child views, starts,
 * resumes or pauses each banner's video, and installs a page listener that hands playback between
 * banner pages. The location helpers turn a record into either a coordinates map or a store id
 * map, which createRequestBody serializes as JSON.
 */
package cn.garberio.kandidate.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.LocationParameter
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.StoreVo
import com.alibaba.fastjson.JSON
import com.shuyu.gsyvideoplayer.GSYVideoManager
import okhttp3.MediaType
import okhttp3.RequestBody

object PostUtils {

    /**
     * Fires only when the list settles to idle, not during drags or flings; the callback gets last
     * minus first visible position, one less than the visible count, e.g. positions 3 to 5 give 2.
     */
    private fun getOnScrollListener(
        layoutManager: LinearLayoutManager,
        callback: (Int) -> Unit
    ): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    callback.invoke(lastVisibleItem - firstVisibleItem)
                }
            }
        }
    }

    fun ListVideoPlayer.isPlaying(): Boolean {
        // every state other than these four counts as playing
        return currentState != 0
                && currentState != 7
                && currentState != 5
                && currentState != 6
    }

    fun getOnScrollListener(
        layoutManager: LinearLayoutManager,
        data: List<PostVo>
    ): RecyclerView.OnScrollListener {
        return getOnScrollListener(layoutManager) {
            var result = false
            if (it == 0) result = data.isNotEmpty()
            var flag = false
            // Runs for indexes 0 through the gap inclusive, so a gap of 2 visits three child
            // views; a negative gap skips the loop and leaves flag false.
            if (it >= 0) {
                for (i in 0..it) {
                    val postView = layoutManager.getChildAt(i)
                    val innerBanner = postView?.findViewById<MyBanner>(R.id.innerBanner)
                    // The pre_video_position tag remembers which banner page last played video;
                    // without it, page 0's view is used.
                    val preVideoPosition = innerBanner?.getTag(R.id.pre_video_position) as? Int
                    val videoView = if (preVideoPosition != null) {
                        if (innerBanner.getVideoView(preVideoPosition)
                                    as? ListVideoPlayer != null
                        ) {
                            innerBanner.selectPage(preVideoPosition)
                        }
                        innerBanner.getVideoView(preVideoPosition) as? ListVideoPlayer
                    } else innerBanner?.getVideoView(0) as? ListVideoPlayer
                    // A shaded video is only paused if playing, never started here.
                    if (videoView?.isShade() == true) {
                        videoView.apply {
                            if (this.isPlaying()) {
                                this.onVideoPause()
                            }
                        }
                    } else {
                        // A stopped video starts fresh when its position is 0 and resumes
                        // otherwise; the tag then gets the remembered page, or 0 when no video
                        // view was found.
                        if (videoView == null || !videoView.isPlaying()) {
                            if (videoView != null && videoView.currentPositionWhenPlaying == 0) videoView.startPlayLogic()
                            else videoView?.onVideoResume()
                            innerBanner?.setTag(R.id.pre_video_position, if (videoView != null) preVideoPosition ?: 0 else 0)
                        }
                    }
                    // Set again for each visited banner on every idle scroll.
                    innerBanner?.setOnPageChangeListener(object :
                        ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            val preVPosition =
                                innerBanner.getTag(R.id.pre_video_position) as? Int
                            // Leaving a page pauses its playing video; reselecting the same page
                            // skips the pause and only resumes or restarts it below.
                            if (preVPosition == null || preVPosition != position) {
                                preVPosition?.let {
                                    (innerBanner.getVideoView(it) as? ListVideoPlayer)?.apply {
                                        if (isPlaying()) {
                                            onVideoPause()
                                        }
                                    }
                                }
                            }
                            (innerBanner.getVideoView(position) as? ListVideoPlayer)?.apply {
                                if (playPosition != 0) this.onVideoResume()
                                else this.startPlayLogic()
                                innerBanner.setTag(R.id.pre_video_position, position)
                            }
                        }
                    })
                    // flag marks that at least one visited child had a video view.
                    videoView?.apply {
                        if (!flag) {
                            flag = true
                        }
                    }
                }
            }
            // When no visited child had a video view, any video still playing in the shared
            // GSYVideoManager is paused.
            if (!flag) {
                val gsyVideoManager = GSYVideoManager.instance()
                if (gsyVideoManager.isPlaying) {
                    GSYVideoManager.onPause()
                }
            }
        }
    }

    fun createLocationParameters(
        isDBData: Boolean,
        storeData: LocationParameter
    ): HashMap<String, Any?> {
        // With isDBData true only store_id is sent; otherwise lat, lng, address and name, any of
        // which may be null.
        if (!isDBData) return createLocationParameters(
            storeData.lat,
            storeData.lng,
            storeData.address,
            storeData.name
        )
        else
            return createLocationParameters(storeData.store_id)
    }

    fun createLocationParameters(
        isDBData: Boolean,
        storeData: StoreVo
    ): HashMap<String, Any?> {
        // StoreVo supplies street as the address and id as store_id.
        if (!isDBData) return createLocationParameters(
            storeData.lat,
            storeData.lng,
            storeData.street,
            storeData.name
        )
        else
            return createLocationParameters(storeData.id)
    }

    fun createLocationParametersFromId(storeId: Int): HashMap<String, Any?> {
        return createLocationParameters(storeId)
    }


    private fun createLocationParameters(
        lat: Double?,
        lng: Double?,
        address: String?,
        name: String?
    ): HashMap<String, Any?> {
        return hashMapOf(
            "lat" to lat,
            "lng" to lng,
            "address" to address,
            "name" to name
        )
    }


    private fun createLocationParameters(id: Int?): HashMap<String, Any?> {
        return hashMapOf(
            "store_id" to id
        )
    }
    fun createRequestBody(parameters: Map<String, Any>): RequestBody {
        // Serializes the map to a JSON string with fastjson and sends it as a text/plain body.
        val parameterJson = JSON.toJSONString(parameters)
        val mediaType = MediaType.parse("text/plain")
        return RequestBody.create(mediaType, parameterJson)
    }
}
