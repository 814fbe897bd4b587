/*
 * Declares the account settings contract: load the user, bind or unbind a third-party platform,
 * and query bind status. Most View callbacks receive whole RespResult objects.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import cn.garberio.kandidate.pojo.UserVo

/**
 * @File MyAccountContract
 */
interface MyAccountContract {

    interface View : BaseView {
        fun initUserInfo(t: RespResult<UserVo>)
        /**
         * Unlike onUnBindSuccess, this callback gets a type Int as well as the result.
         */
        fun onBindSuccess(type: Int, t: RespResult<Any>)
        fun onUnBindSuccess(t: RespResult<Any>)
        fun onGetThirdPartyBindStatus(data:ThirdPartyBindStatusBean)
    }

    interface Presenter {
        fun getUsers()
        fun bindThirdPartyPlatform(platform: Int, openId: String)
        fun unBind(platform: Int)
        fun getThirdPartyBindStatus()
    }

}
