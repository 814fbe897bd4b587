/*
 * Marker view interface that adds no callbacks beyond those inherited from MvpView.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface PostDetailListMvpView:MvpView {
}
