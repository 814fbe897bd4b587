/*
 * Sends two server requests for the price fragment and reports each outcome to the view. getPrice
 * passes the platform list to initKol, and setCity reduces the server response code to a Boolean
 * for setCityResult.
 */
package cn.garberio.kandidate.ui.fragment

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.CelebritiesPriceContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.utils.RxUtil

class CelebritiesPricePresenter : RxPresenter<CelebritiesPriceContract.View>(),
    CelebritiesPriceContract.Presenter {

    /**
     * 获取自媒体平台价格信息
     */
    override fun getPrice(id: Int) {
        addHttpSubscribe(mBaseApi.getPlatForm(id),
            object : CommonSubscriber<RespResult<ArrayList<Kol_platform>>>() {
                override fun onNext(t: RespResult<ArrayList<Kol_platform>>) {
                    // The data list is handed to the view as received, so an empty list leads
                    // initKol down its no-quote path.
                    mView.initKol(t.data)
                }
            }, PROGRESS_NONE)
    }

    override fun setCity(city: String) {
        addHttpSubscribe(mBaseApi.setCity(city),
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    // Success means the response code equals RxUtil.SUCCESS, and any other code
                    // gives false.
                    mView.setCityResult(t.code == RxUtil.SUCCESS)
                }
            }, PROGRESS_NONE, RxUtil.passHttpResult())
    }
}
