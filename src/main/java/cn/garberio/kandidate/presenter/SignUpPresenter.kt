/*
 * Uploads a local image in two steps. It first fetches an upload token through mBaseApi. It then
 * hands that token, the app instance and the file path to AliossUploader. The result comes back
 * through the uploader's listener: on success the URL goes to the view, and on failure the error
 * text is shown as a toast. In both cases progress is stopped.
 */
package cn.garberio.kandidate.presenter

import android.util.Log

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SignUpContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.ui.utils.AliossUploader

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil
import javax.inject.Inject

class SignUpPresenter @Inject constructor() : RxPresenter<SignUpContract.View>(), SignUpContract.Presenter {
    override fun uploadImg(path: String) {
        // An empty path shows a short toast and returns before any request, so the view gets
        // neither a success call nor stopProgress.
        if(path.length == 0) {
            ToastUtil.showShort("文件路径错误",*arrayOf<Any>())
            return
        }
        // No progress constant is passed here, unlike the other presenters. The token response's
        // data goes to the uploader without a null check.
        addHttpSubscribe(mBaseApi.uploadToken(),object: CommonSubscriber<RespResult<AliOssBean>>(){
            override fun onNext(t:RespResult<AliOssBean>){
                AliossUploader.of().upload(GenApp.getInstance(),t.data,path,object:AliossUploader.OnAliUploadListener{
                    // stopProgress runs only when the upload finishes, not when the token arrives,
                    // so progress covers both steps.
                    override fun onSuccess(url: String) {
                        Log.d("images-----------------",url)
                        mView.stopProgress()
                        mView.onUploadImgSucceed(url)
                    }
                    override fun onFailed(error: String) {
                        mView.stopProgress()
                        ToastUtil.showShort(error, *arrayOf<Any>())
                    }
                })
            }
        })
    }

}
