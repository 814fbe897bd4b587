/*
 * Fetches the company tag list from the API and passes the PlatformVo entries to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.BusinessContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PlatformVo

class BusinessPresenter :RxPresenter<BusinessContract.View>(),BusinessContract.Presenter{
    override fun getCompanyTagList() {

        addHttpSubscribe(mBaseApi.getCompanyTagList(), object :CommonSubscriber<RespResult<ArrayList<PlatformVo>>>(){
            override fun onNext(t: RespResult<ArrayList<PlatformVo>>) {

                // The ArrayList is cast to List for setCompanyTag; a null data would make this
                // cast throw.
                mView.setCompanyTag(t.data as List<PlatformVo>)

            }

        }, PROGRESS_NONE)
    }
}
