/*
 * Declares the single callback that delivers the list of FaqVo entries.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.FaqVo
import top.sydedor.appcore.ui.base.MvpView

interface FaqsMvpView : MvpView {

    fun initList(data: List<FaqVo>)

}
