/*
 * Declares the callback that delivers a ThirdPartyBindStatusBean to the account management view.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import top.sydedor.appcore.ui.base.MvpView

interface AccountManagementMvpView : MvpView {

    fun onGetThirdPartyBindStatus(data: ThirdPartyBindStatusBean)

}
