/*
 * Adds no members; it only binds ImageFilterContract.View to RxPresenter.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ImageFilterContract

class ImageFilterPresenter constructor(): RxPresenter<ImageFilterContract.View>() ,ImageFilterContract.Presenter {

}
