package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.CategoryListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.core.GenApp

class CategoryListPresenter :RxPresenter<CategoryListContract.View>(),CategoryListContract.Presenter{
    override fun getStores(townId: Int?, cityId: Int?, categoryId: Int?, page: Int) {

        // Paging uses offset and limit with 10 items per page. Pages count from 1, so page 1 asks
        // for offset 0 and page 3 for offset 20.
        addHttpSubscribe(mBaseApi.getStores(
                GenApp.lang, GenApp.sUid, townId, cityId, categoryId,null,
                null, (page - 1) * 10, 10),
                object :CommonSubscriber<RespResult<List<StoreVo>>>(){
                    override fun onNext(t: RespResult<List<StoreVo>>) {
                        mView.initStoresList(t.data as List<StoreVo>)
                    }
                })
    }
}
