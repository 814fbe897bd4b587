package cn.garberio.kandidate.ui.fragment

import android.widget.LinearLayout
import cn.garberio.kandidate.R
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.MapMarkerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import com.orhanobut.logger.Logger

class MapNewFragmentCreatePinsMarkCallbackListener(val this1: MapNewFragmentCreatePinsMarkCallback) : MapMarkerView.OnChooseListener {

    override fun onChooseEvent(view: MapMarkerView) {
        // Taps are ignored entirely while isWeakNet is true.
        if (!this1.fragment.isWeakNet) {
            Logger.e("坐标：${this1.fragment.tempBound?.contains(LatLng(this1.data.lat, this1.data.lng))}")
            // More than one child opens the expanded list sheet; zero or one child shows a single
            // store.
            if (this1.data.childs.size > 1) {
                val location = this1.fragment.mMapboxMap.locationComponent.lastKnownLocation
                // The pin search needs the last known location; without it only a toast appears.
                if (location != null) {
                    this1.fragment.switchToListFragment()
                    val behavior = BottomSheetBehavior.from<LinearLayout>(this1.fragment.view!!.findViewById(R.id.ll_sheet))
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    this1.fragment.state = BottomSheetBehavior.STATE_EXPANDED
                    this1.fragment.mPresenter.getPinsStores(this1.data.childs, this1.data.lat, this1.data.lng, location.latitude, location.longitude, this1.fragment.page)
                } else {
                    ToastUtil.show("定位获取失败，请稍后再试")
                }
            } else {
                // The cached storeVo is shown when present, otherwise the detail is fetched by
                // storeid.
                if (this1.data.storeVo != null)
                    this1.fragment.showStoreDetail(this1.fragment.lastTab, this1.data.storeVo!!)
                else this1.fragment.mPresenter.getStoreDetail(this1.data.storeid)
            }
        }
    }
}
