/*
 * Town details callbacks: the CityVo itself, a StoreVo list, and the results of adding or
 * cancelling a favorite.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface TownDetailsMvpView: MvpView {
    fun initTownDetails(data: CityVo)
    fun addFavoritesSuccess()
    fun cancelFavoritesSuccess()
    fun initStoresList(data: MutableList<StoreVo>)
}
