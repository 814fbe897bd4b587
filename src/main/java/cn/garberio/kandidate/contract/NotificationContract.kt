/*
 * Pairs loading settings as a UserVo with turning a switch on or off by id and type.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.UserVo

/**
 * @File NotificationContract
 */
interface NotificationContract {

    interface View : BaseView {
        fun getSetting(data: UserVo)

        /**
         * Takes the same id and type pair as setSwitch.
         */
        fun setSuccess(id: Int, type: Int)
    }

    interface Presenter {
        fun getSetting()
        fun setSwitch(id: Int, type: Int)
    }
}
