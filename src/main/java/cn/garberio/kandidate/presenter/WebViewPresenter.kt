/*
 * Binds the web view contract to RxPresenter without adding members.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.WebViewContract

class WebViewPresenter : RxPresenter<WebViewContract.View>(), WebViewContract.Presenter
