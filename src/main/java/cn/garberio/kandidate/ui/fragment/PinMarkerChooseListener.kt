/*
 * Handles taps on a pin marker through the fragment and pin data held by its PinMarkerAddCallback.
 * Taps are ignored while the fragment reports a weak network. A pin with more than one child
 * switches to the list view, expands the bottom sheet and asks the presenter for those stores,
 * passing the user's last known location. Any other pin shows its cached store detail, or fetches
 * the detail by store id when none is cached.
 */
package cn.garberio.kandidate.ui.fragment

import android.widget.LinearLayout
import cn.garberio.kandidate.R
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.MapMarkerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import com.orhanobut.logger.Logger

class PinMarkerChooseListener(val parent: PinMarkerAddCallback) : MapMarkerView.OnChooseListener {

    override fun onChooseEvent(view: MapMarkerView) {
        if (!parent.fragment.isWeakNet) {
            Logger.e("坐标：${parent.fragment.tempBound?.contains(LatLng(parent.data.lat, parent.data.lng))}")
            if (parent.data.childs.size > 1) {
                val location = parent.fragment.mMapboxMap.locationComponent.lastKnownLocation
                // The store query needs the user's position, so without a last known location a
                // toast is shown and nothing else changes.
                if (location != null) {
                    parent.fragment.switchToListFragment()
                    val behavior = BottomSheetBehavior.from<LinearLayout>(parent.fragment.view!!.findViewById(R.id.ll_sheet))
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    parent.fragment.state = BottomSheetBehavior.STATE_EXPANDED
                    parent.fragment.mPresenter.getPinsStores(parent.data.childs, parent.data.lat, parent.data.lng, location.latitude, location.longitude, parent.fragment.page)
                } else {
                    ToastUtil.show("定位获取失败，请稍后再试")
                }
            } else {
                if (parent.data.storeVo != null)
                    parent.fragment.showStoreDetail(parent.fragment.lastTab, parent.data.storeVo!!)
                else parent.fragment.mPresenter.getStoreDetail(parent.data.storeid)
            }
        }
    }
}
