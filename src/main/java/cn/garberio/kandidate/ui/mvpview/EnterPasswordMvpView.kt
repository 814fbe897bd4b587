/*
 * Declares callbacks for sign-up with user and credentials, a passed check, and a failed check
 * carrying an id.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface EnterPasswordMvpView : MvpView {
    fun onSignUpSuccess(user: UserVo, account: String, password: String)

    fun onCheckSuccess()

    fun onCheckFailed(recommendId: String)

}
