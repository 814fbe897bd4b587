/*
 * Declares image upload, platform submission and third-party data lookup on the Presenter, with
 * View callbacks for the uploaded path, save success, and a LinkVo returned with its type and url.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.LinkVo
import okhttp3.RequestBody

interface CelebrityAuthContract {

    interface Presenter {

        fun uploadImg(path: String)

        fun addPlatform(requestBody: RequestBody)


        /**
         * type 平台类型
         */
        fun getThirdData(type: Int, url: String)

    }

    interface View : BaseView {

        fun onLoadImgSucceed(path: String)

        fun saveSuccess()

        fun setThirdData(data: LinkVo, type: Int, url: String)
    }
}
