/*
 * Declares the single callback that delivers a SearchUserVo list to show.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.SearchUserVo
import top.sydedor.appcore.ui.base.MvpView

interface GiveLikeMvpView : MvpView {

    fun initList(data: List<SearchUserVo>)

}
