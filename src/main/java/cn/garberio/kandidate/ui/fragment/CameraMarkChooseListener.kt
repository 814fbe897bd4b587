package cn.garberio.kandidate.ui.fragment

import cn.garberio.kandidate.pojo.MapPhotoMarkBean
import cn.garberio.kandidate.widget.CameraView
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideCacheEngine
import cn.garberio.kandidate.widget.GlideEngine
import com.luck.picture.lib.entity.Location

class CameraMarkChooseListener(val fragment: MapNewFragment, val data: MapPhotoMarkBean) : CameraView.OnChooseListener {

    override fun onChooseEvent(view: CameraView) {
        // Requires an attached fragment, since activity!! throws otherwise. Opens the gallery
        // seeded with this mark's images, their count and its location; picked media return
        // through CameraMarkGalleryResultListener.
        CommonUtils.openGallery(
                fragment.activity!!,
                GlideEngine.createGlideEngine(), GlideCacheEngine.createCacheEngine(),
                data.images.size,
                data.images,
                Location(data.location.address,
                        data.location.lat,
                        data.location.lng,
                        data.location.name), CameraMarkGalleryResultListener(this))
    }
}
