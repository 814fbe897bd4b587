/*
 * Declares image upload, profile update and profile loading on the Presenter, with View callbacks
 * for the uploaded path, the UserVo and the update result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo

interface EdiProfileContract {

    interface Presenter {
        fun uploadImg(path: String)

        /**
         * Every field, birthday included, is a plain String, so this signature enforces no format.
         */
        fun setUsers(
            nickname: String,
            kandidateid: String,
            header: String,
            desc: String,
            birthday: String
        )

        fun getInfo()
    }

    interface View : BaseView {

        fun onUploadImgSucceed(path: String)

        fun initUserInfo(data: UserVo)

        fun editSuccess(t: RespResult<Any>)
    }
}
