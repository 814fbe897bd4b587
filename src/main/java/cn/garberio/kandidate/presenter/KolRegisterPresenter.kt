/*
 * Binds KolRegisterContract.View to RxPresenter and adds no members of its own.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.KolRegisterContract

class KolRegisterPresenter : RxPresenter<KolRegisterContract.View>(), KolRegisterContract.Presenter {

}
