/*
 * Marker view type declared without a body, so it adds nothing to MvpView.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface SearchMvpView:MvpView
