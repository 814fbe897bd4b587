/*
 * Requests one page of favorite stores for the current GenApp language and user id through
 * addCommonSubscribe. Unlike the other presenters, this subscriber receives the store list
 * directly, not wrapped in RespResult.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ShopFacoriteListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.pojo.SearchMapStoreVo

import top.sydedor.appcore.core.GenApp

class ShopFacoriteListPresenter : RxPresenter<ShopFacoriteListContract.View>(),
    ShopFacoriteListContract.Presenter {
    override fun getFavoritesStore(page: Int) {


        // Pages hold ten items: the third argument is page * 10 and the fourth is 10, so page 2
        // sends 20 and 10.
        addCommonSubscribe(
            mBaseApi.getFavoritesStore(
                GenApp.lang,
                GenApp.sUid,
                page * 10,
                10
            )
            ,object : CommonSubscriber<List<SearchMapStoreVo>>(){

                // The result is not used
                override fun onNext(t: List<SearchMapStoreVo>) {
                }
            })
    }
}
