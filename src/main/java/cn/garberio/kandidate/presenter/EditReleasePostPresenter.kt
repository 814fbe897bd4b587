/*
 * Drives post composing: it sends a finished post as a prepared request body, fetches recommended
 * places for a latitude and longitude, uploads picked images and searches users by keyword. Image
 * upload makes one token request and one AliossUploader upload per path, issued in a loop without
 * waiting for earlier ones. Each URL is reported with its position in the input list, so the view
 * can place results that may arrive in any order.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.EditReleasePostContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.PostThirdVo
import cn.garberio.kandidate.pojo.RecommendLocalVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.ui.utils.AliossUploader
import cn.garberio.kandidate.utils.RxUtil
import okhttp3.RequestBody
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class EditReleasePostPresenter() : RxPresenter<EditReleasePostContract.View>(), EditReleasePostContract.Presenter {



    override fun sendPost(requestBody: RequestBody){

        addHttpSubscribe(mBaseApi.sendPost(requestBody), object : CommonSubscriber<RespResult<PostThirdVo>>() {
            override fun onNext(t: RespResult<PostThirdVo>) {
                mView.stopProgress()
                mView.sendSuccess(t)
            }
        })
    }

    override fun getPostRecommendStore(lat: Double, lng: Double) {
            addHttpSubscribe(mBaseApi.getPostRecommendStore(lat,lng), object : CommonSubscriber<RespResult<List<RecommendLocalVo>>>() {
                override fun onNext(t: RespResult<List<RecommendLocalVo>>) {
                    // Null data means no list reaches the view; non-null data is cast to
                    // MutableList for initLocationList.
                    if (t.data != null) {
                        mView.initLocationList(t.data as MutableList<RecommendLocalVo>)
                    }
                }
            }, RxPresenter.PROGRESS_STANDARD)
    }

    override fun uploadImg(paths:List<String>) {

        // An empty list shows a toast and sends no request.
        if (paths.isEmpty()) {
            ToastUtil.showShort("文件路径错误")
            return
        }

            // index is the path's position in paths, so the third path reports
            // onUploadImgsSucceed(2, url) whichever upload finishes first.
            paths.forEachIndexed {index, it->
                 addHttpSubscribe(mBaseApi.uploadToken(), object : CommonSubscriber<RespResult<AliOssBean>>() {
                        override fun onNext(t: RespResult<AliOssBean>) {
                            // The reply code is checked here: only RxUtil.SUCCESS goes on to
                            // upload, and any other code shows the server message instead.
                            if (t.code == RxUtil.SUCCESS) {
                                AliossUploader.of().upload(GenApp.instance, t.data as AliOssBean, it, object : AliossUploader.OnAliUploadListener {
                                    override fun onSuccess(url: String) {
                                        // Unlike the single-image upload in the profile presenter,
                                        // no stopProgress call is made on either outcome here.
                                        mView.onUploadImgsSucceed(index,url)
                                    }

                                    override fun onFailed(error: String) {
                                        ToastUtil.showShort(error)
                                    }
                                })
                            } else {
                                ToastUtil.showShort(t.message)
                            }
                        }

                     override fun onError(e: Throwable) {
                         super.onError(e)
                     }

                 }, PROGRESS_STANDARD, RxUtil.passHttpResult())
            }

    }

    override fun searchUser(keyword: String, atIndex: Int) {




        // The second argument is always 0 here; keyword and atIndex are not sent but are handed
        // back to the view with the results.
        addHttpSubscribe(mBaseApi.searchUser(keyword,0), object : CommonSubscriber<RespResult<List<SearchUserVo>>>() {
            override fun onNext(t: RespResult<List<SearchUserVo>>) {
                mView.stopProgress()
                mView.onSearchUserResult(data = t.data as MutableList<SearchUserVo>,keyword = keyword,atIndex =atIndex)
            }
            // On error, progress is stopped after the base handling in super.onError.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.stopProgress()
            }
        })
    }


}
