/*
 * Declares the single callback that delivers a list of StoreVo to show.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface CategoryListMvpView : MvpView {

    fun initStoresList(data: List<StoreVo>)

}
