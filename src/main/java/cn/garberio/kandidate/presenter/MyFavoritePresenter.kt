/*
 * Bound to MyFavoriteContract.View through RxPresenter to meet MyFavoriteContract.Presenter. It
 * starts no requests of its own.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MyFavoriteContract

class MyFavoritePresenter : RxPresenter<MyFavoriteContract.View>(), MyFavoriteContract.Presenter {

    override fun setComment(id: Int, content: String, img: String) {
    }

}
