/*
 * Declares callbacks that deliver a SearchUserVo list and that ask for a list refresh.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.SearchUserVo
import top.sydedor.appcore.ui.base.MvpView

interface BlockedUsersMvpView : MvpView {

    fun initList(data: List<SearchUserVo>)

    fun onRefreshList()

}
