/*
 * Declares a city screening screen: the presenter loads towns, town details, a description,
 * categories and filtered store pages, and each result goes to its own view method.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.DescriptionVo
import cn.garberio.kandidate.pojo.StoreVo

interface ScreenCitiesListContract {

    interface View : BaseView {
        fun initTownList(data: List<CityVo>)
        fun initTownDetails(data: CityVo)
        fun initStoresList(data: List<StoreVo>)
        /**
         * Has an empty default body, so a view does not have to override it.
         */
        fun initDescription(data: DescriptionVo) {}
        fun initCategoryList(data: List<CategoryVo>)
    }

    interface Presenter {
        fun getTownNew(cityId: Int)
        fun getTownDetails(id: Int)
        /**
         * Every filter has a default, an empty keyword or null, so callers name only the filters
         * they use; page has no default and must be passed.
         */
        fun getStoresNew(
            keyword: String = "",
            lat: Double? = null,
            lng: Double? = null,
            type: Int? = null,
            country: Int? = null,
            city: Int? = null,
            town: Int? = null,
            category: Array<Int>? = null,
            page: Int
        )

        fun getDescription(cityId: Int)
        fun getCategory()

    }

}
