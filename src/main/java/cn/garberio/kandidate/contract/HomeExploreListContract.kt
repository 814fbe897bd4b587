/*
 * Declares a keyword city query and a by-country query, both paired with the single CityVo
 * callback initCountryList.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CityVo

interface HomeExploreListContract {

    interface Presenter {

        /**
         * keyword has a default but comes before page, so omitting it requires passing page by
         * name.
         */
        fun getCityList(keyword: String = "", page: Int)

        fun getCityListFromCountry(countryId: Int, page: Int)
    }

    interface View : BaseView {
        fun initCountryList(data: List<CityVo>)
    }
}
