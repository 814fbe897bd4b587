/*
 * Declared as a class, not an interface; its Presenter overloads getUser with and without a user
 * id, and its View receives a UserVo or an indexed delete result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo

class CelebritiesContract {


    interface Presenter {

        fun getUser()

        fun getUser(userid: Int)

        fun deleteThirdData(id: Int, index: Int)
    }

    interface View : BaseView {

        fun initUser(user: UserVo)

        fun deleteThirdDataSuccess(data: RespResult<Any>, index: Int)
    }
}
