/*
 * Fetches a list of tags as PlatformVo items and saves a choice by posting a prebuilt request body
 * to kolSave.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SelectTagContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PlatformVo

import okhttp3.RequestBody

class SelectTagPresenter  : RxPresenter<SelectTagContract.View>(),SelectTagContract.Presenter {

    override fun getTagList() {

        addHttpSubscribe(mBaseApi.getTagList(),object : CommonSubscriber<RespResult<ArrayList<PlatformVo>?>>(){

            override fun onNext(t: RespResult<ArrayList<PlatformVo>?>) {

                mView.setTagList(t.data!!)
            }
        }, PROGRESS_NONE)
    }

    override fun saveKol(requestBody: RequestBody) {
        // The caller builds the whole RequestBody; this method only forwards it.
        addHttpSubscribe(mBaseApi.kolSave(requestBody),
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    // The view receives the full RespResult, not just its data, so the view
                    // decides what the response code means.
                    mView.saveSuccess(t)
                }
            }, PROGRESS_NONE)
    }
}
