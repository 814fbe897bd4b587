/*
 * Declares a password change screen: the presenter takes the old and new password, and the view is
 * told on success.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface ResetPasswordContract {

    interface View : BaseView {
        fun resetSuccess()
    }

    interface Presenter {

        fun resetPassword(oldPassword: String, password: String)

    }

}
