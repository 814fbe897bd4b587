/*
 * Pairs a no-argument shareUser request with a View callback, named commentSuccess, that receives
 * an InviteVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.InviteVo

/**
 * @File MyShareContract
 */
interface MyShareContract {

    interface View : BaseView {
        fun commentSuccess(data: InviteVo)
    }

    interface Presenter {
        fun shareUser()
    }
}
