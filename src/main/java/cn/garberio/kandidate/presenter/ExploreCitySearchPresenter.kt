/*
 * Loads city and town lists for explore search, either matching a tag or from the user's
 * favorites, and hands each page to the view. Every request carries the app language and the
 * current user id from GenApp, plus a page-derived number and a page size of 10. City results go
 * to initCityList and town results to initTownList.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ExploreItemSearchListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.core.GenApp

class ExploreCitySearchPresenter() : RxPresenter<ExploreItemSearchListContract.View>(),
    ExploreItemSearchListContract.Presenter {

    override fun getSearchCity(tag: String, page: Int, isRefresh: Boolean) {
        // page is multiplied by the page size, so page 0 sends 0 and page 2 sends 20, each
        // followed by the size 10.
        addCommonSubscribe(
            mBaseApi.getSearchCity(
                GenApp.lang, GenApp.sUid, tag, page * 10, 10
            ),

            object : CommonSubscriber<List<CityVo>>() {

                // Responses here are plain lists with no result wrapper, so there is no code to
                // check before passing them on.
                override fun onNext(t: List<CityVo>) {
                    mView.initCityList(t)
                }

            }

        )
    }

    override fun getSearchTown(tag: String, page: Int, isRefresh: Boolean) {
        addCommonSubscribe(
            mBaseApi.getSearchTown(
                GenApp.lang, GenApp.sUid, tag, page * 10, 10
            ),

            object : CommonSubscriber<List<CityVo>>() {

                override fun onNext(t: List<CityVo>) {
                    mView.initTownList(t)
                }

            }

        )
    }

    override fun getFavoritesCity(page: Int, isRefresh: Boolean) {
        addCommonSubscribe(
            mBaseApi.getFavoritesCity(
                GenApp.lang, GenApp.sUid, page * 10, 10
            ),

            object : CommonSubscriber<List<CityVo>>() {

                override fun onNext(t: List<CityVo>) {
                    // If mView is null this call is skipped; the other three methods call the view
                    // directly.
                    mView?.initCityList(t)
                }

            }

        )
    }

    override fun getFavoritesTown(page: Int, isRefresh: Boolean) {
        addCommonSubscribe(
            mBaseApi.getFavoritesTown(
                GenApp.lang, GenApp.sUid, page * 10, 10
            ),

            object : CommonSubscriber<List<CityVo>>() {

                override fun onNext(t: List<CityVo>) {
                    mView.initTownList(t)
                }

            }

        )
    }

}
