/*
 * Fetches version data from the API and hands the response's VersionVo to the view unchanged.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.AboutUsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.VersionVo

class AboutUsPresenter: RxPresenter<AboutUsContract.View>(),AboutUsContract.Presenter{
    override fun getVersion() {

        addHttpSubscribe(mBaseApi.getVersion(),object :CommonSubscriber<RespResult<VersionVo>>(){
            override fun onNext(t: RespResult<VersionVo>) {
                // The cast expects data to be present; a null here would throw rather than reach
                // the view.
                mView.initVersion(t.data as VersionVo)


            }

        }, PROGRESS_NONE)
    }
}
