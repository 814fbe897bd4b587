/*
 * Callbacks for a town list, one CityVo's details, a StoreVo list and CategoryVo entries; none has
 * a default body, so implementers must provide all four.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface ScreenCitiesListMvpView: MvpView {

    fun initTownList(data: List<CityVo>)
    fun initTownDetails(data: CityVo)
    fun initStoresList(data: MutableList<StoreVo>)
    fun initCategoryList(data: MutableList<CategoryVo>)



}
