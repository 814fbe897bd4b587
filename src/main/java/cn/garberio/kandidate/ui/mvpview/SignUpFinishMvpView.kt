/*
 * Sign-up success callback that carries a UserVo together with the account and password strings.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface SignUpFinishMvpView: MvpView{
    fun onSignUpSuccess(user: UserVo, account: String, password: String)
}
