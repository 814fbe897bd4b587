/*
 * Declares callbacks that deliver CityVo lists of favorite cities and towns.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.ui.base.MvpView

interface ExploreFavoriteMvpView : MvpView {

    fun initCityList(list: List<CityVo>)

    fun initTownList(list: List<CityVo>)

}
