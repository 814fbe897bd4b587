/*
 * Declares the single callback that delivers a CityVo list of countries.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.ui.base.MvpView

interface ExploreListMvpView : MvpView {

    fun initCountryList(data: List<CityVo>)

}
