/*
 * Declares a screen that uploads an image by path and submits company or group data as request
 * bodies, with a separate success callback on the view for each.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import okhttp3.RequestBody

interface QualificationContract {

    interface View : BaseView {

        fun onLoadImgSucceed(path: String)
        fun saveSuccess(t: RespResult<Any>)
        fun saveGroupSuccess(t: RespResult<Any>)
    }

    interface Presenter {

        fun uploadImg(path: String)

        fun companySave(body : RequestBody)
        fun groupSave(body : RequestBody)
    }

}
