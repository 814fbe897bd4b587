package cn.garberio.kandidate.ui.fragment

import cn.garberio.kandidate.pojo.MapPhotoMarkBean
import cn.garberio.kandidate.widget.CameraView
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideCacheEngine
import cn.garberio.kandidate.widget.GlideEngine
import com.luck.picture.lib.entity.Location

class MapNewFragmentCreatePinsCameraMarkLet(val fragment: MapNewFragment, val data: MapPhotoMarkBean) : CameraView.OnChooseListener {

    override fun onChooseEvent(view: CameraView) {
        // Requires an attached fragment, since activity!! throws otherwise. Opens the gallery
        // seeded with this mark's images, their count and its location; picked media return
        // through MapNewFragmentCreatePinsCameraMarkLetResult.
        CommonUtils.openGallery(
                this@MapNewFragmentCreatePinsCameraMarkLet.fragment.activity!!,
                GlideEngine.createGlideEngine(), GlideCacheEngine.createCacheEngine(),
                this@MapNewFragmentCreatePinsCameraMarkLet.data.images.size,
                this@MapNewFragmentCreatePinsCameraMarkLet.data.images,
                Location(this@MapNewFragmentCreatePinsCameraMarkLet.data.location.address,
                        this@MapNewFragmentCreatePinsCameraMarkLet.data.location.lat,
                        this@MapNewFragmentCreatePinsCameraMarkLet.data.location.lng,
                        this@MapNewFragmentCreatePinsCameraMarkLet.data.location.name), MapNewFragmentCreatePinsCameraMarkLetResult(this))
    }
}
