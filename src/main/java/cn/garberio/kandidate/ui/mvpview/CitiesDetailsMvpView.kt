/*
 * Declares callbacks for city and town details, a town list, and adding or cancelling favorites.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.ui.base.MvpView

interface CitiesDetailsMvpView : MvpView {

    fun initCityDetails(data: CityVo)

    fun initTownList(data: List<CityVo>)

    fun initTownDetails(data: CityVo)

    fun addFavoritesSuccess()

    fun cancelFavoritesSuccess()

}
