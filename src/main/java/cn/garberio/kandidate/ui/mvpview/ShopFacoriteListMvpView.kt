/*
 * Single callback that delivers favorited stores as a mutable StoreVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface ShopFacoriteListMvpView:MvpView{
    fun initList(list: MutableList<StoreVo>)
}
