/*
 * Declares image upload, comment building and raw comment sending on the Presenter, with View
 * callbacks for each uploaded image and for comment success.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import okhttp3.RequestBody

interface AddCommentContract {

    interface Presenter {

        fun sendComment(requestBody: RequestBody)

        fun setComment(id: Int, content: String, img: String)

        fun uploadImg(paths: List<String>)
    }

    interface View : BaseView {

        fun onUploadImgsSucceed(index: Int, path: String)

        fun commentSuccess()
    }
}
