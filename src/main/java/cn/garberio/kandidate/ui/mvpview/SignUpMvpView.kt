/*
 * Signals a successful registration and delivers the path of an uploaded image.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface SignUpMvpView: MvpView{
    fun registerSuccess()
    fun onUploadImgSucceed(path:String)
}
