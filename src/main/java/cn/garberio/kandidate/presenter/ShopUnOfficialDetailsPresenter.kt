/*
 * Handles favorites and post paging for a store, using the same mBaseApi, addHttpSubscribe and
 * PROGRESS_NONE pattern as the other presenters. Every onNext stops the view's progress before it
 * reports to the view. A store can be favorited by its id or, through the second overload, by
 * name, address and coordinates. In that second case the server's reply supplies the new id.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ShopUnOfficialDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo
import javax.inject.Inject

class ShopUnOfficialDetailsPresenter @Inject constructor() : RxPresenter<ShopUnOfficialDetailsContract.View>(), ShopUnOfficialDetailsContract.Presenter {

    override fun setStoreFavorite(storeId: Int, isFavorite: Boolean) {
        // The current state picks the operation: not yet a favorite gives 1, already a favorite
        // gives 2. For example, isFavorite = false sends 1, and onNext then calls
        // addFavoritesSuccess.
        val operateType: Int = if(!isFavorite) 1 else 2
        addHttpSubscribe(mBaseApi.setStoreFavorite(storeId,operateType),object: CommonSubscriber<RespResult<Any?>>(){
            override fun onNext(t: RespResult<Any?>) {
                mView.stopProgress()
                if(!isFavorite)mView.addFavoritesSuccess() else mView.cancelFavoritesSuccess()
            }
        }, PROGRESS_NONE)
    }

    override fun setStoreFavorite(storeName: String, storeAddress: String, lat: Double, lng: Double) {
        addHttpSubscribe(mBaseApi.setStoreFavorite(storeName,storeAddress,lat,lng),object:CommonSubscriber<RespResult<Any?>>(){
            override fun onNext(t: RespResult<Any?>){
                mView.stopProgress()
                // A data value that is neither a String nor null ends the handling here, after
                // progress has been stopped, so the view gets no success call.
                if(t.data !is String?) return
                else {
                    // the new favorite's store id comes back as a numeric string
                    var favoriteStoreId: Int = ((t.data?: throw TypeCastException("null cannot be cast to non-null type kotlin.String")) as String).toInt()
                    mView.addFavoritesSuccess(favoriteStoreId)
                }
            }

        }, PROGRESS_NONE)
    }

    override fun getStorePost(storeId: Int, isMyPin: Boolean, page: Int) {

        // Same request and handling as the official store presenter: isMyPin becomes 1 or 0, and
        // null data is skipped.
        addHttpSubscribe(mBaseApi.getStorePost(storeId,if(isMyPin) 1 else 0 ,page),object: CommonSubscriber<RespResult<List<PostVo>>>(){
            override fun onNext(t:RespResult<List<PostVo>>){
                mView.stopProgress()
                if(t.data != null)mView.onGetStorePost(t.data)
            }
        }, PROGRESS_NONE)
    }

}
