/*
 * Calls the set-language endpoint, which takes no arguments here, and forwards the returned data
 * to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SelectLanguageContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class SelectLanguagePresenter : RxPresenter<SelectLanguageContract.View>(),SelectLanguageContract.Presenter  {

    override fun updateLanguage() {

        addHttpSubscribe(mBaseApi.setLanguage(),object : CommonSubscriber<RespResult<Any?>>(){

            override fun onNext(t: RespResult<Any?>) {

                // Null data in the response throws at this point instead of reaching initData.
                mView.initData(t.data!!)
            }
        }, PROGRESS_NONE)
    }
}
