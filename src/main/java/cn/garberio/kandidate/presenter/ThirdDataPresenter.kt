/*
 * Loads a user's third-party data and saves the chosen city, reporting each result to the view.
 * Neither call keeps state.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ThirdDataContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdData
import cn.garberio.kandidate.utils.RxUtil

class ThirdDataPresenter : RxPresenter<ThirdDataContract.View>(), ThirdDataContract.Presenter {

    /**
     * Hands the fetched payload to the view; a user with no third-party data gets an empty one.
     */
    override fun getKol(userId: Int) {
        addHttpSubscribe(mBaseApi.getKolData(userId),
                object : CommonSubscriber<RespResult<ThirdData?>>() {
                    override fun onNext(t: RespResult<ThirdData?>) {
                        mView.initKolData(t.data ?: ThirdData())
                    }
                }, PROGRESS_NONE)
    }

    /**
     * Unlike getKol, this call adds RxUtil.passHttpResult() after PROGRESS_NONE. The view gets
     * only a Boolean: true when the response code equals RxUtil.SUCCESS, and false for any other
     * code.
     */
    override fun setCity(city: String) {
        addHttpSubscribe(mBaseApi.setCity(city),
                object : CommonSubscriber<RespResult<Any?>>() {
                    override fun onNext(t: RespResult<Any?>) {
                        mView.setCityResult(t.code == RxUtil.SUCCESS)
                    }
                }, PROGRESS_NONE, RxUtil.passHttpResult())
    }
}
