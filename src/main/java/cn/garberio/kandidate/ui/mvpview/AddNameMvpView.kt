/*
 * Declares callbacks for a passed or failed check and for a sign-up returning user and
 * credentials.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface AddNameMvpView : MvpView {

    fun onCheckSuccess(kandidateId: String)

    fun onCheckFailed()

    fun onSignUpSuccess(user: UserVo, account: String, password: String)
}
