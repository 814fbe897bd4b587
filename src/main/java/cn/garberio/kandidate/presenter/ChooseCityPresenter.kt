package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ChooseCityContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CityVo

import top.sydedor.appcore.core.GenApp

/**
 * Lists countries, then cities of a country, then towns of a city, all in the language given by
 * GenApp.lang.
 */
class ChooseCityPresenter : RxPresenter<ChooseCityContract.View>(), ChooseCityContract.Presenter {
    override fun getCountry(page: Int) {
        // The second argument is (page - 1) * 10 with a size of 10, as the screen's pages count from
        // 1. For example, page 1 gives 0 and page 3 gives 20.
        addHttpSubscribe(mBaseApi.getCountry(GenApp.lang, (page - 1) * 10, 10),
                object : CommonSubscriber<RespResult<List<CityVo>>>() {
                    override fun onNext(t: RespResult<List<CityVo>>) {
                        mView.stopProgress()
                        mView.initCountryList(t.data)
                    }
                })
    }

    override fun getCity(countryId: Int, page: Int) {
        // null is passed for the extra filter. Paging works as in getCountry: (page - 1) * 10, ten
        // at a time.
        addHttpSubscribe(mBaseApi.getCity(GenApp.lang, countryId, null, (page - 1) * 10, 10),
                object : CommonSubscriber<RespResult<List<CityVo>>>() {
                    override fun onNext(t: RespResult<List<CityVo>>) {
                        mView.stopProgress()
                        mView.initCityList(t.data)
                    }
                })
    }

    override fun getTown(cityId: Int, page: Int) {
        // Same paging: page 2 starts at 10.
        addHttpSubscribe(mBaseApi.getTown(GenApp.lang, cityId, (page - 1) * 10, 10),
                object : CommonSubscriber<RespResult<List<CityVo>>>() {
                    override fun onNext(t: RespResult<List<CityVo>>) {
                        mView.stopProgress()
                        mView.initTownList(t.data.orEmpty())
                    }
                })
    }


}
