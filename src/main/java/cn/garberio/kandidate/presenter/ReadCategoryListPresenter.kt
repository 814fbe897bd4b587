package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ReadCategoryListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ReadVo

import top.sydedor.appcore.core.GenApp

class ReadCategoryListPresenter : RxPresenter<ReadCategoryListContract.View>(),ReadCategoryListContract.Presenter{

    override fun getReadList(categoryId: Int, page: Int) {
        // Language and user id come from GenApp. page counts from 1 and is scaled by the page size
        // of ten: page 2 sends offset 10 and limit 10.
        mBaseApi.getReadList(GenApp.lang ,GenApp.sUid,categoryId,null, (page-1)*10,10).let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<List<ReadVo>>>() {
                override fun onNext(t: RespResult<List<ReadVo>>) {
                    mView.stopProgress()
                    mView.initList(t.data)
                }
            })
        }

    }


}
