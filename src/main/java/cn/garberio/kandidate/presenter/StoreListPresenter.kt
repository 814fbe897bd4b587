/*
 * Loads the user's favorite stores for a page and switches the view between a content state and an
 * empty state. A non-null payload shows content and hands the list to initList. A null payload
 * shows the empty state instead.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.StoreListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.StoreVo

class StoreListPresenter : RxPresenter<StoreListContract.View>(), StoreListContract.Presenter {

    /**
     * isRefresh is not used here, and page goes straight to the API call.
     */
    override fun getFavoritesStore(page: Int, isRefresh: Boolean) {
        addHttpSubscribe(mBaseApi.getFavoriteStore(page),
                object : CommonSubscriber<RespResult<List<StoreVo>?>>() {
                    override fun onNext(t: RespResult<List<StoreVo>?>) {
                        if (t.data != null) {
                            mView.stateShowContent()
                            mView.initList(t.data!!)
                        } else{
                            mView.stateEmpty()
                        }
                    }
                }, PROGRESS_NONE)

    }

}
