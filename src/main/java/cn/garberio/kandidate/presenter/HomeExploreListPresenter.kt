/*
 * Loads city lists, either by keyword search or by country, and passes each result to the view's
 * initCountryList. Neither handler calls stopProgress, and t.data reaches the view with no null
 * check.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.HomeExploreListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CityVo

class HomeExploreListPresenter : RxPresenter<HomeExploreListContract.View>(),HomeExploreListContract.Presenter {
    override fun getCityList(keyword: String, page: Int) {
        addHttpSubscribe(mBaseApi.getCityList(keyword,page), object : CommonSubscriber<RespResult<List<CityVo>>>() {
            override fun onNext(t: RespResult<List<CityVo>>) {
                mView.initCountryList(t.data)
            }
        }, PROGRESS_NONE)
    }

    override fun getCityListFromCountry(countryId: Int, page: Int) {
        // Both methods feed the same initCountryList, so the callback alone does not tell the view
        // whether a keyword result or a country's cities arrived.
        addHttpSubscribe(mBaseApi.getCityListFromCountry(countryId), object : CommonSubscriber<RespResult<List<CityVo>>>() {
            override fun onNext(t: RespResult<List<CityVo>>) {
                mView.initCountryList(t.data)
            }
        }, PROGRESS_NONE)
    }
}
