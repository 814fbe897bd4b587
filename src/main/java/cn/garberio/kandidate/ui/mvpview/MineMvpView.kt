/*
 * Own-profile screen callbacks: user info, a mutable PostVo list, and a request to refresh the
 * page.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface MineMvpView:MvpView{
    fun initUserInfo(data: UserVo)
    fun initList(list: MutableList<PostVo>)
    fun onRefreshPage()
}
