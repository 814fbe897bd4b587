/*
 * Runs one page of a map search around a latitude and longitude and shows the matching stores on
 * the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MapListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.NewStoreVo

class SearchMapListPresenter : RxPresenter<MapListContract.View>(),MapListContract.Presenter {
    override fun mapSearch(keyword: String?, lat: Double, lng: Double, page: Int) {

        addHttpSubscribe(mBaseApi.mapSearch(keyword,lat,lng,page)
        ,object : CommonSubscriber<RespResult<NewStoreVo?>>(){

            override fun onNext(t: RespResult<NewStoreVo?>) {

                // With null data neither call runs, so the view keeps its previous state. The
                // keyword is passed back to the view together with the result.
                t.data?.let {
                    mView.stateShowContent()
                    mView.initMapSearchList(it,keyword)
                }
            }
        }, PROGRESS_NONE)
    }
}
