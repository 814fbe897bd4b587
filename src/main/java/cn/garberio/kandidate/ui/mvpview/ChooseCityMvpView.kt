/*
 * Declares three callbacks, each delivering a CityVo list, for countries, cities and towns.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.ui.base.MvpView

interface ChooseCityMvpView : MvpView {
    fun initCountryList(data: List<CityVo>)

    fun initCityList(data: List<CityVo>)
    fun initTownList(data: List<CityVo>)
}
