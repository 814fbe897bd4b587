/*
 * Declares the single callback that delivers a SearchMapStoreVo result for the list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.SearchMapStoreVo
import top.sydedor.appcore.ui.base.MvpView

interface LocationListMvpView : MvpView {
    fun initMapSearchList(data: SearchMapStoreVo)
}
