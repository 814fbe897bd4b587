/*
 * Privacy screen callbacks: user info, RequestUserVo entries, and separate refresh requests for
 * the page and the list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.RequestUserVo
import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface PrivacySettingMvpView:MvpView{
    fun initUserInfo(data: UserVo)
    fun initList(data: MutableList<RequestUserVo>)
    fun onRefreshPage()
    fun onRefreshList()
}
