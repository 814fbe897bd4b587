/*
 * An empty presenter; all of its behaviour comes from RxPresenter.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.LinkAddressContract

class LinkAddressPresenter : RxPresenter<LinkAddressContract.View>(), LinkAddressContract.Presenter {



}
