/*
 * Receives a SearchUserVo list; its empty default body makes overriding optional.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.SearchUserVo
import top.sydedor.appcore.ui.base.MvpView

interface ShareToFriendMvpView: MvpView {
    fun initList(data: MutableList<SearchUserVo>){}

}
