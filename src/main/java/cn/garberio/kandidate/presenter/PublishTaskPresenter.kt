/*
 * Uploads images for task publishing. For each image it first requests an upload token from the
 * base API, then passes the token and local path to AliossUploader, which reports back the
 * resulting URL. A single upload reports its URL directly. A batch gathers the URLs by index under
 * a lock and reports once, when every path has succeeded.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PublishTaskContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.ui.utils.AliossUploader

import com.orhanobut.logger.Logger

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class PublishTaskPresenter : RxPresenter<PublishTaskContract.View>(), PublishTaskContract.Presenter {
    override fun uploadImg(path: String) {
        // An empty path shows a toast and sends no request.
        if (path.isEmpty())
            ToastUtil.showShort("文件路径错误")
        else {
            addHttpSubscribe(mBaseApi.uploadToken(), object : CommonSubscriber<RespResult<AliOssBean>>() {
                override fun onNext(t: RespResult<AliOssBean>) {
                    AliossUploader.of().upload(GenApp.instance, t.data, path, object : AliossUploader.OnAliUploadListener {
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

                // If the token request fails, progress is stopped here, because the upload
                // listener never runs.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.stopProgress()
                }
            })
        }
    }

    override fun uploadImgs(paths: ArrayList<String>, type: Int) {
        if (paths.isEmpty())
            ToastUtil.showShort("文件路径错误")
        else {
            // Holds one slot per path, filled from callbacks that may arrive on different threads
            // in any order.
            val orderedUrls = arrayOfNulls<String>(paths.size)
            // Read and changed only inside the lock on orderedUrls, so concurrent successes count
            // correctly.
            var doneCount = 0
            // Each path gets its own token request, so n paths make n token calls and n uploads
            // running at once.
            paths.forEachIndexed { i, path ->
                addHttpSubscribe(mBaseApi.uploadToken(), object : CommonSubscriber<RespResult<AliOssBean>>() {
                    override fun onNext(t: RespResult<AliOssBean>) {
                        AliossUploader.of().upload(GenApp.instance, t.data, path, object : AliossUploader.OnAliUploadListener {
                            override fun onSuccess(url: String) {
                                Logger.e("onSuccess " + url + " " + i)
                                // Each URL is kept at its path's index, so the list follows path
                                // order whatever the completion order.
                                val allDone = synchronized(orderedUrls) {
                                    orderedUrls[i] = url
                                    // Pre-increment compares the new count. With 3 paths, the
                                    // third success makes 3 == 3, which sets allDone for that
                                    // callback alone.
                                    ++doneCount == paths.size
                                }
                                // The view is notified only when every upload has succeeded. One
                                // failure leaves the count short, so this never fires. The index
                                // and url passed are those of the last path.
                                if (allDone) {
                                    // Once all uploads are done, every slot is filled, so the list
                                    // holds paths.size URLs and lastIndex is a valid index into
                                    // it.
                                    val imgUrls = ArrayList(orderedUrls.filterNotNull())
                                    mView.onLoadImgListSucceed(paths.lastIndex, imgUrls[paths.lastIndex], type, imgUrls)
                                }
                            }

                            override fun onFailed(error: String) {
                                Logger.e("onFailed " + error)
                                // A failure stops progress and shows the error, but the other
                                // uploads keep running.
                                mView.stopProgress()
                                ToastUtil.showShort(error)
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                }, PROGRESS_NONE)
            }
        }
    }
}
