/*
 * Fetches one store's posts a page at a time and passes them to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.StorePostImageContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo

class StorePostImagePresenter : RxPresenter<StorePostImageContract.View>(), StorePostImageContract.Presenter {

    /**
     * isMyPin is sent as 1 when true and 0 when false. Progress is stopped on every response,
     * before the null check, so a null payload stops it without calling onGetStorePost.
     */
    override fun getStorePost(storeId: Int, isMyPin: Boolean, page: Int) {
        addHttpSubscribe(mBaseApi.getStorePost(storeId, if (isMyPin) 1 else 0, page),
                object : CommonSubscriber<RespResult<List<PostVo>?>>() {
                    override fun onNext(t: RespResult<List<PostVo>?>) {
                        mView.stopProgress()
                        if (t.data != null) {
                            mView.onGetStorePost(t.data!!)
                        }
                    }
                }, PROGRESS_NONE)

    }

}
