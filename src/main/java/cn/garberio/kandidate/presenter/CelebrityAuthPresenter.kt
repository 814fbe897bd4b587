/*
 * Presenter for an authentication screen. It looks up data behind a link, saves a platform entry
 * and uploads an image. The upload runs in two steps: it first fetches credentials with
 * uploadToken, then passes them to AliossUploader. mView.stopProgress is called when the upload
 * succeeds or fails and when the token request errors.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.CelebrityAuthContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.LinkVo
import cn.garberio.kandidate.ui.utils.AliossUploader

import okhttp3.RequestBody

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class CelebrityAuthPresenter : RxPresenter<CelebrityAuthContract.View>(), CelebrityAuthContract.Presenter {

    /**
     * type and url are sent to getThirdData and also passed back to setThirdData with the LinkVo.
     */
    override fun getThirdData(type: Int, url: String) {
        addHttpSubscribe(mBaseApi.getThirdData(type, url),
                object : CommonSubscriber<RespResult<LinkVo>?>() {
                    override fun onNext(t: RespResult<LinkVo>) {
                        mView.setThirdData(t.data, type, url)
                    }
                }, PROGRESS_NONE)

    }

    /**
     * The RequestBody is built by the caller and sent as is. The response body is ignored, and
     * reaching onNext leads only to saveSuccess.
     */
    override fun addPlatform(requestBody: RequestBody) {
        addHttpSubscribe(mBaseApi.addPlatform(requestBody),
                object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(t: RespResult<Any>) {
                        mView.saveSuccess()
                    }
                }, PROGRESS_NONE)
    }

    override fun uploadImg(path: String) {
        // An empty path shows a toast and returns before any request, so stopProgress is not
        // called on this path.
        if (path.isEmpty()) {
            ToastUtil.showShort("文件路径错误")
            return
        }
        // 先获取上传凭证，再上传到阿里云 OSS
        addHttpSubscribe(mBaseApi.uploadToken(),
                object : CommonSubscriber<RespResult<AliOssBean>?>() {
                    override fun onNext(t: RespResult<AliOssBean>) {
                        // t.data holds the credentials from the token call. The upload uses the
                        // application instance from GenApp, not the view, as its context.
                        AliossUploader.of().upload(GenApp.getInstance(), t.data, path, object : AliossUploader.OnAliUploadListener {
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


                    // super.onError runs first, then stopProgress. Unlike the other two calls in
                    // this file, this one passes no PROGRESS_NONE argument.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.stopProgress()
                    }

                })
    }


}
