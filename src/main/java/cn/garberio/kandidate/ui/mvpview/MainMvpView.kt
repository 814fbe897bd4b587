/*
 * Declares the single callback that delivers a VersionVo to the main view.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.VersionVo
import top.sydedor.appcore.ui.base.MvpView

interface MainMvpView : MvpView {

    fun initVersion(data: VersionVo)
}
