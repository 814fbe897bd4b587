/*
 * Town list screen callbacks that deliver mutable CityVo and CategoryVo lists, each through its
 * own method.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.CityVo
import top.sydedor.appcore.ui.base.MvpView

interface TownListMvpView: MvpView {

    fun initTownList(data: MutableList<CityVo>)
    fun initCategoryList(data: MutableList<CategoryVo>)
}
