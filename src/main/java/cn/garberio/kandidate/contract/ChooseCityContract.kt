/*
 * Declares paged country, city-by-country and town-by-city queries, each with its own View
 * callback; all three levels use CityVo as their element type.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CityVo

interface ChooseCityContract {

    interface Presenter {

        fun getCountry(page: Int)

        fun getCity(countryId: Int, page: Int)

        fun getTown(cityId: Int, page: Int)
    }

    interface View : BaseView {

        fun initCountryList(data: List<CityVo>)

        fun initCityList(data: List<CityVo>)

        fun initTownList(data: List<CityVo>)
    }

}
