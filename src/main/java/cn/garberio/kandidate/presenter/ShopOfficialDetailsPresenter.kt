/*
 * Loads store details, categories and posts, and adds or removes the store as a favorite for the
 * view. Each method starts one mBaseApi call through addHttpSubscribe with PROGRESS_NONE. Each
 * matching CommonSubscriber's onNext stops the view's progress and passes the result to a single
 * view callback. The methods keep no state of their own, only the inherited mView and mBaseApi, so
 * they can be called in any order.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ShopOfficialDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.Category
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.StoreVo
import javax.inject.Inject

class ShopOfficialDetailsPresenter @Inject constructor() : RxPresenter<ShopOfficialDetailsContract.View>(), ShopOfficialDetailsContract.Presenter {
    /**
     * The caller's category list is not sent to the server. It is handed unchanged to
     * initCategoryList next to the fetched CategoryVo list. A null data field skips that call, but
     * progress is still stopped.
     */
    override fun getCategory(category: MutableList<Category>) {
        addHttpSubscribe(mBaseApi.getCategoryNew(),object: CommonSubscriber<RespResult<List<CategoryVo>>>(){
            override fun onNext(t:RespResult<List<CategoryVo>>){
                mView.stopProgress()
                if(t.data != null)mView.initCategoryList(category,t.data)
            }

        }, PROGRESS_NONE)
    }

    override fun getStoreDetails(id: Int) {
        addHttpSubscribe(mBaseApi.getStoreDetailsNew(id),object: CommonSubscriber<RespResult<StoreVo>>(){
            override fun onNext(t:RespResult<StoreVo>){
                mView.stopProgress()
                if(t.data != null)mView.initStoreDetails(t.data)
            }

        }, PROGRESS_NONE)
    }

    override fun getStorePost(storeId: Int, isMyPin: Boolean, page: Int) {
        // isMyPin goes to the API as an integer flag, so true becomes 1 and false 0. The caller's
        // page number is passed through as it is.
        addHttpSubscribe(mBaseApi.getStorePost(storeId,if(isMyPin) 1 else 0 ,page),object: CommonSubscriber<RespResult<List<PostVo>>>(){
            override fun onNext(t:RespResult<List<PostVo>>){
                mView.stopProgress()
                if(t.data != null)mView.onGetStorePost(t.data)
            }
        }, PROGRESS_NONE)
    }

    override fun addFavorites(storeId: Int) {
        // This endpoint is shared with cancelFavorites, which sends operate type 2 where this
        // sends 1. The response data is never read, so every onNext is reported as success.
        addHttpSubscribe(mBaseApi.setStoreFavorite(storeId,1),object: CommonSubscriber<RespResult<Any?>>(){
            override fun onNext(t: RespResult<Any?>) {
                mView.stopProgress()
                mView.addFavoritesSuccess()
            }
        }, PROGRESS_NONE)

    }

    override fun cancelFavorites(storeId: Int) {
        addHttpSubscribe(mBaseApi.setStoreFavorite(storeId,2),object: CommonSubscriber<RespResult<Any?>>(){
            override fun onNext(t: RespResult<Any?>) {
                mView.stopProgress()
                mView.cancelFavoritesSuccess()
            }
        }, PROGRESS_NONE)
    }

}
