/*
 * Receives what the gallery opened by CameraMarkChooseListener hands back and turns the picked
 * media, with their location, into a map-mask post.
 */
package cn.garberio.kandidate.ui.fragment

import cn.garberio.kandidate.widget.CommonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.Location
import com.luck.picture.lib.listener.OnResultCallbackListener

class CameraMarkGalleryResultListener(val parent: CameraMarkChooseListener) : OnResultCallbackListener<LocalMedia> {
    override fun onCancel() {

    }

    override fun onResult(result: MutableList<LocalMedia>) {

    }

    /**
     * Only this overload acts: the picked media and location are posted as gallery-sourced.
     */
    override fun onResult(result: MutableList<LocalMedia>, location: Location) {
        // Reaches the activity through the parent's fragment; activity!! throws if the fragment
        // was detached before the gallery returned.
        CommonUtils.makePost(
                parent.fragment.activity!!,
                result, location, isMapMask = true)
    }
}
