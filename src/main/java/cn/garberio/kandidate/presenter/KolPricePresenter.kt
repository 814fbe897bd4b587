/*
 * Loads the platforms with their prices for the view and saves edited prices back. getPlatForm
 * passes the list to initPrice, while setPrice wraps the list in JSON, posts it with
 * RxUtil.passHttpResult(), and reports success as a Boolean.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.KolPriceContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.RxUtil

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

class KolPricePresenter : RxPresenter<KolPriceContract.View>(), KolPriceContract.Presenter {

    override fun setPrice(data: List<Kol_platform>) {
        // The whole list goes under one key, so two platforms give a body like
        // {"price_arr":[{…},{…}]} and an empty list gives {"price_arr":[]}. It is sent as
        // text/plain, not a JSON media type.
        val json = JsonObject()
        json.add("price_arr", Gson().toJsonTree(data))
        val body = RequestBody.create(MediaType.parse("text/plain"), JsonUtil.toJson(json))
        addHttpSubscribe(mBaseApi.setPrice(body), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.setPriceResult(t.code == RxUtil.SUCCESS)
            }
        }, PROGRESS_NONE, RxUtil.passHttpResult())
    }

    override fun getPlatForm() {
        addHttpSubscribe(mBaseApi.getPlatForm(), object : CommonSubscriber<RespResult<ArrayList<Kol_platform>>>() {
            override fun onNext(t: RespResult<ArrayList<Kol_platform>>) {
                mView.initPrice(t.data)
            }
        }, PROGRESS_NONE)
    }

}
