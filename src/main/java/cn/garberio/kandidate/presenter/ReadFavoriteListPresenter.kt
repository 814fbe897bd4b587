/*
 * Loads the user's favorite articles ten at a time, using the language and user id from GenApp.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SearchReadContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.pojo.ReadVo

import top.sydedor.appcore.core.GenApp

class ReadFavoriteListPresenter : RxPresenter<SearchReadContract.View>(),SearchReadContract.Presenter{
    override fun getFavoritesRead(page: Int) {
        // The offset is page × 10, so page 0 starts at 0 and page 2 at 20. The response is a bare
        // List, so it uses addCommonSubscribe.
        mBaseApi.getFavoritesRead(GenApp.lang,GenApp.sUid, page*10,10).let {
            addCommonSubscribe(it,object : CommonSubscriber<List<ReadVo>>() {
                override fun onNext(t: List<ReadVo>) {
                    mView.initReadList(t)
                }
            })
        }

    }


}
