/*
 * Declares no members; FailedContract is served only by what RxPresenter provides.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.FailedContract

class FailedPresenter() : RxPresenter<FailedContract.View>(), FailedContract.Presenter {

}
