/*
 * Loads pages of towns for a city and pages of categories, both in the app's current language, and
 * gives each list to the view. Unlike the other presenters, neither call passes a progress
 * argument to addHttpSubscribe.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.TownListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.core.GenApp

class TownListPresenter : RxPresenter<TownListContract.View>(), TownListContract.Presenter {

    override fun getTown(cityId: Int, page: Int) {
        // Pages are zero-based with a fixed size of 10. For example, page 2 asks for offset 20 and
        // limit 10.
        addHttpSubscribe(mBaseApi.getTown(GenApp.lang, cityId, page * 10, 10),
                object : CommonSubscriber<RespResult<List<CityVo>?>>() {
                    override fun onNext(t: RespResult<List<CityVo>?>) {
                        mView.stopProgress()
                        mView.initTownList(t.data.orEmpty())
                    }
                })
    }

    /**
     * Paging works as in getTown, so page 0 covers offsets 0 to 9. The view stops its progress
     * first and then always gets a list, which is empty when the payload is null.
     */
    override fun getCategory(page: Int) {
        addHttpSubscribe(mBaseApi.getCategory(GenApp.lang, page * 10, 10),
                object : CommonSubscriber<RespResult<List<CategoryVo>?>>() {
                    override fun onNext(t: RespResult<List<CategoryVo>?>) {
                        mView.stopProgress()
                        mView.initCategoryList(t.data.orEmpty())
                    }
                })
    }
}
