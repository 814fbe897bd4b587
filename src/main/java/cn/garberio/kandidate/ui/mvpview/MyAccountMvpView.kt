/*
 * Account screen callbacks that receive the third-party binding status and a bind success
 * identified by an Int type.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import top.sydedor.appcore.ui.base.MvpView

interface MyAccountMvpView: MvpView{
    fun onGetThirdPartyBindStatus(data: ThirdPartyBindStatusBean)
    fun onBindSuccess(type: Int)
}
