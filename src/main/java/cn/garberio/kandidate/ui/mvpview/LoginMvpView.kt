/*
 * Declares callbacks for a successful login with its user and a failed login carrying platform and
 * parameters.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface LoginMvpView : MvpView {

    fun loginSuccess(user: UserVo)

    fun onLoginFailed(platform: Int, parameters: Map<String, String>)

}
