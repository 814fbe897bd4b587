/*
 * Pairs loading user info and saving phone, wechat and email contacts with View callbacks for the
 * UserVo and a Boolean result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.UserVo

interface ContactContract {

    interface Presenter {

        fun getInfo()

        fun setContact(phone: String, wechat: String, email: String)
    }

    interface View : BaseView {

        fun initUser(user: UserVo)

        fun setContactResult(result: Boolean = false)
    }
}
