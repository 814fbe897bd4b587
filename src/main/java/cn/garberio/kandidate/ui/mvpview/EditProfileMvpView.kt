/*
 * Declares callbacks for an uploaded image path and for a saved profile edit.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface EditProfileMvpView : MvpView {

    fun onUploadImgSucceed(path: String)

    fun editSuccess()


}
