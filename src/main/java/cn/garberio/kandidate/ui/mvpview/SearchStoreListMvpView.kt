/*
 * Single callback that delivers store search results as a mutable StoreVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface SearchStoreListMvpView:MvpView{
    fun initList(list: MutableList<StoreVo>)
}
