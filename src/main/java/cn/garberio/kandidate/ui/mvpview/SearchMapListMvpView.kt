/*
 * Single callback that delivers map search results as a mutable StoreVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface SearchMapListMvpView:MvpView{
    fun initMapSearchList(data: MutableList<StoreVo>)
}
