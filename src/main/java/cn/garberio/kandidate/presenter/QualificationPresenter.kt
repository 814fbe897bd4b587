/*
 * Saves company or group qualification bodies, and uploads one image. The save methods forward the
 * raw RespResult to the view using PROGRESS_NONE. uploadImg runs in two stages: it first requests
 * an upload token from the API, then passes that AliOssBean and the local path to AliossUploader.
 * Only the resulting URL reaches the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.QualificationContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.ui.utils.AliossUploader

import okhttp3.RequestBody

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class QualificationPresenter: RxPresenter<QualificationContract.View>(), QualificationContract.Presenter {

    override fun companySave(body: RequestBody) {
        mBaseApi.companySave(body).let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.saveSuccess(t)
                }
            },PROGRESS_NONE)
        }
    }

    override fun groupSave(body: RequestBody) {
        mBaseApi.groupSave(body).let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.saveGroupSuccess(t)
                }
            },PROGRESS_NONE)
        }
    }

    override fun uploadImg(path:String) {
        // An empty path is rejected with a toast before any request is made, so no token is
        // fetched and progress is not stopped here.
        if(path.isEmpty()){
            ToastUtil.showShort("文件路径错误")
            return
        }
        mBaseApi.uploadToken().let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<AliOssBean>>() {
                override fun onNext(t: RespResult<AliOssBean>) {
                    // The upload can end in success or failure, and both stop progress. Only a
                    // success reaches the view; a failure is shown only as a toast.
                    AliossUploader.of().upload(GenApp.instance, t.data, path, object : AliossUploader.OnAliUploadListener{
                        override fun onSuccess(url: String) {
                            mView.stopProgress()
                            mView.onLoadImgSucceed(url)
                        }

                        override fun onFailed(error: String) {
                            mView.stopProgress()
                            ToastUtil.showShort(error)
                        }

                    })
                }

                override fun onError(e: Throwable) {
                    // super runs first so that CommonSubscriber's own error handling still
                    // applies. Progress is stopped afterwards because the upload stage never
                    // starts.
                    super.onError(e)
                    mView.stopProgress()
                }
            })
        }

    }
}
