/*
 * Pairs a town-list presenter with its view: getTown and getCategory take a page number, and the
 * view receives the matching CityVo or CategoryVo list.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo

interface TownListContract {

    interface Presenter {
        fun getTown(cityId: Int, page: Int)

        fun getCategory(page: Int)
    }

    interface View : BaseView {
        fun initTownList(data: List<CityVo>)

        fun initCategoryList(data: List<CategoryVo>)
    }
}
