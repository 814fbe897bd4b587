/*
 * Makes two network calls for a tag screen. taskSave posts a prepared request body and returns the
 * whole RespResult, plus the caller's type, to the view. getTagList hands the PlatformVo list to
 * the view. Both subscribe with PROGRESS_NONE, and neither stops progress itself.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PushTagContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PlatformVo

import okhttp3.RequestBody

class PushTagPresenter :RxPresenter<PushTagContract.View>(),PushTagContract.Presenter{

    override fun taskSave(body: RequestBody,type:Int) {
        mBaseApi.taskSave(body).let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    // The result is passed on without inspection, so the view decides what counts
                    // as success.
                    mView.taskSuccess(t,type)
                }
            },PROGRESS_NONE)
        }

    }


    override fun getTagList() {
        mBaseApi.getTagList().let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<ArrayList<PlatformVo>>>() {
                override fun onNext(t: RespResult<ArrayList<PlatformVo>>) {
                    mView.setTagList(t.data)
                }
            },PROGRESS_NONE)
        }

    }
}
