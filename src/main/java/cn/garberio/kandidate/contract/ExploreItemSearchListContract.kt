/*
 * Declares tag search and favorites queries for cities and for towns, each with isRefresh
 * defaulting to true; neither initCityList nor initTownList takes that flag, so it does not reach
 * the View through them.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CityVo

interface ExploreItemSearchListContract {

    interface Presenter {

        fun getSearchCity(tag: String, page: Int, isRefresh: Boolean = true)

        fun getFavoritesCity(page: Int, isRefresh: Boolean = true)

        fun getSearchTown(tag: String, page: Int, isRefresh: Boolean = true)

        fun getFavoritesTown(page: Int, isRefresh: Boolean = true)
    }

    interface View : BaseView {

        fun initCityList(list: List<CityVo>)

        fun initTownList(list: List<CityVo>)
    }
}
