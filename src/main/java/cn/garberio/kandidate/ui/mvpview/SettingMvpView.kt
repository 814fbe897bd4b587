/*
 * Marker view interface with an empty body, so it has only the inherited MvpView members.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface SettingMvpView: MvpView{
}
