/*
 * Single callback that delivers user search results as a mutable SearchUserVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.SearchUserVo
import top.sydedor.appcore.ui.base.MvpView

interface SearchUserListMvpView:MvpView{
    fun initList(data: MutableList<SearchUserVo>)
}
