/*
 * Backs a city screen: it loads stores by keyword, location and filters one page at a time, the
 * towns and store categories of a city, and a town's details and description, handing each result
 * to a matching view method. Every request goes through addHttpSubscribe with PROGRESS_NONE. Each
 * handler overrides only onNext, so failures follow CommonSubscriber's own handling.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ScreenCitiesListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.DescriptionVo
import cn.garberio.kandidate.pojo.StoreVo

import top.sydedor.appcore.core.GenApp

class ScreenCitiesListPresenter : RxPresenter<ScreenCitiesListContract.View>() , ScreenCitiesListContract.Presenter{

    override fun getStoresNew(keyword: String, lat: Double?, lng: Double?, type: Int?, country: Int?, city: Int?, town: Int?, category: Array<Int>?, page: Int) {
        addHttpSubscribe(mBaseApi.getStoresNew(keyword,lat,lng,type,country,city,town,category,page)
            ,object : CommonSubscriber<RespResult<List<StoreVo>>>(){

            override fun onNext(t: RespResult<List<StoreVo>>) {
                mView.stopProgress()
                // Only the first page can switch the view to its empty state, and only when data
                // is null. An empty list still goes to initStoresList, and a null result on a
                // later page, such as page 3, does nothing.
                if (page==1){
                    if (t.data == null){
                        mView.stateEmpty()
                    }
                }
                t.data?.let {
                    mView?.initStoresList(it)
                }
            }
        }, PROGRESS_NONE)
    }

    override fun getTownNew(cityId: Int) {
        addHttpSubscribe(mBaseApi.getTownNew(cityId),object : CommonSubscriber<RespResult<List<CityVo>>>(){

            override fun onNext(t: RespResult<List<CityVo>>) {
                mView.stopProgress()
                // This assumes the response carries a town list; null data throws here.
                mView.initTownList(t.data!!)
            }
        }, PROGRESS_NONE)
    }

    override fun getCategory() {
        addHttpSubscribe(mBaseApi.getCategoryNew()
            , object : CommonSubscriber<RespResult<List<CategoryVo>>>() {
                override fun onNext(t: RespResult<List<CategoryVo>>) {
                    mView.stopProgress()
                    // Null data skips the view update and leaves the category list as it was.
                    t.data?.let {
                        mView.initCategoryList(t.data!!)
                    }
                }
            }, PROGRESS_NONE)
    }

    override fun getTownDetails(id: Int) {
        // Language and user id come from the shared GenApp state, not from the caller.
        addHttpSubscribe(mBaseApi.getTownDetails(id, GenApp.lang, GenApp.sUid)
            , object : CommonSubscriber<RespResult<CityVo>>() {
                override fun onNext(t: RespResult<CityVo>) {
                    mView.stopProgress()
                    mView.initTownDetails(t.data!!)
                }
            }, PROGRESS_NONE)
    }

    override fun getDescription(cityId: Int) {
        addHttpSubscribe(mBaseApi.getDescription(cityId)
            , object : CommonSubscriber<RespResult<DescriptionVo>>() {
                override fun onNext(t: RespResult<DescriptionVo>) {
                    mView.initDescription(t.data!!)
                }
            }, PROGRESS_NONE)
    }
}
