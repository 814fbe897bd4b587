/*
 * Submits comments and uploads their images. setComment and sendComment post through different API
 * calls, and both end in commentSuccess. uploadImg fetches a token for each path, uploads the file
 * through AliossUploader and reports each URL to the view by index.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.AddCommentContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.ui.utils.AliossUploader
import okhttp3.RequestBody
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class AddCommentPresenter : RxPresenter<AddCommentContract.View>(), AddCommentContract.Presenter {

    override fun setComment(id: Int, content: String, img: String) {
        addHttpSubscribe(mBaseApi.setComment(id, GenApp.sUid, content, img), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                // Only this path calls stopProgress before commentSuccess; sendComment goes
                // straight to commentSuccess.
                mView.stopProgress()
                mView.commentSuccess()
            }
        })

    }

    override fun sendComment(requestBody: RequestBody) {
        addHttpSubscribe(mBaseApi.sendStoreComment(requestBody), object : CommonSubscriber<RespResult<CommentVo>>() {
            override fun onNext(t: RespResult<CommentVo>) {
                mView.commentSuccess()
            }
        })
    }

    override fun uploadImg(paths: List<String>) {
        // An empty list shows a toast and returns without any view callback.
        if (paths.isEmpty()) {
            ToastUtil.showShort("文件路径错误")
            return
        }

        // Each path makes its own token request, so three paths mean three token calls and three
        // uploads.
        paths.forEachIndexed { index, s ->
            addHttpSubscribe(mBaseApi.uploadToken(), object : CommonSubscriber<RespResult<AliOssBean>>() {
                override fun onNext(t: RespResult<AliOssBean>) {
                    AliossUploader.of().upload(GenApp.instance, t.data as AliOssBean, s , object : AliossUploader.OnAliUploadListener {
                        override fun onSuccess(url: String) {
                            // index lets the view pair each URL with its source path; for example,
                            // the second path reports index 1.
                            mView.onUploadImgsSucceed(index, url)
                        }

                        override fun onFailed(error: String) {
                            // A failed upload only shows the error; the view is not told which
                            // index failed.
                            ToastUtil.showShort(error)
                        }
                    })
                }
            })
        }
    }
}
