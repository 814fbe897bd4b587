/*
 * Declares callbacks for each uploaded image by index and for a finished comment.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface AddCommentMvpView : MvpView {

    fun onUploadImgsSucceed(index: Int, path: String)

    fun commentSuccess()
}
