/*
 * Searches places by keyword around the position saved in preferences, then passes the results to
 * the view along with the caller's time value.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.LocationListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.LocationEntity

import top.sydedor.appcore.core.GenApp

class LocationListPresenter : RxPresenter<LocationListContract.View>(), LocationListContract.Presenter {


    override fun mapSearch(keyword: String, time: Long) {
        var latString = GenApp.getPreferencesHelper().getStringConfig("LAT")
        var lngString = GenApp.getPreferencesHelper().getStringConfig("LNG")
        var lat: Double = if (latString.isEmpty()) 0.0 else latString.toDouble()
        var lng: Double = if (lngString.isEmpty()) 0.0 else lngString.toDouble()
        // searchLocation takes longitude before latitude.
        addHttpSubscribe(mBaseApi.searchLocation(keyword, lng, lat), object : CommonSubscriber<RespResult<LocationEntity>>() {
            override fun onNext(t: RespResult<LocationEntity>) {
                mView.stopProgress()
                // time is returned untouched alongside the data.
                mView.initMapSearchList(t.data, time)
            }
        }, PROGRESS_NONE)
    }
}
