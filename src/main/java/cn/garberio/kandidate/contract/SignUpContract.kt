/*
 * Declares a sign-up screen; the presenter only uploads an image by path, while the view also has
 * registerSuccess.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface SignUpContract {

    interface View : BaseView {
        fun onUploadImgSucceed(path: String)
        fun registerSuccess()
    }

    interface Presenter {

        fun uploadImg(path: String)
    }

}
