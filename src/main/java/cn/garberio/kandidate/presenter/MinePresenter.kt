/*
 * Drives the user's own profile screen. Each method starts one request on mBaseApi through
 * addHttpSubscribe, and the subscriber's onNext hands the result to mView. Image upload has two
 * stages: first a token request for each path, then AliossUploader sends that file using the token
 * data, and the view gets each URL together with the path's index. The post send and the
 * store-comment send pass RxUtil.passHttpResult() and check t.code themselves, so the view always
 * gets either sendSuccess or sendFailed.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MineContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.PostThirdVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.ui.utils.AliossUploader
import cn.garberio.kandidate.utils.RxUtil
import com.orhanobut.logger.Logger
import okhttp3.RequestBody
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class MinePresenter : RxPresenter<MineContract.View>(), MineContract.Presenter {

    override fun getUsers() {
        addHttpSubscribe(mBaseApi.getUsers(), object : CommonSubscriber<RespResult<UserVo>>() {
            override fun onNext(t: RespResult<UserVo>) {
                // 只获取用户信息，不进行登录跳转
                if (t.data != null) {
                    mView.initUserInfo(t.data)
                }
            }
        }, PROGRESS_NONE)
    }

    /**
     * The list is chosen by id, but userid is always GenApp.sUid, so this reads the current user's
     * posts. t.data goes to initList unchecked, null included.
     */
    override fun getPosts(id: Int) {
        addHttpSubscribe(
            mBaseApi.getUserPosts(id = id, userid = GenApp.sUid),
            object : CommonSubscriber<RespResult<List<PostVo>>>() {
                override fun onNext(t: RespResult<List<PostVo>>) {
                    mView.initList(t.data)
                }
            }, PROGRESS_NONE)
    }

    /**
     * An empty list is rejected with a toast before any request starts. Each path gets its own
     * token request and its own upload, so two paths start two of each. Nothing here orders them,
     * so the index, not the order in which results arrive, tells the view which path a URL belongs
     * to.
     */
    override fun uploadImg(paths: ArrayList<String>) {
        if (paths.isEmpty()) {
            ToastUtil.showShort("文件路径错误")
            return
        }
        // Kotlin gives each loop pass fresh index and path values, so every listener keeps the
        // pair it was created with.
        for ((index, path) in paths.withIndex()) {
            addHttpSubscribe(
                mBaseApi.uploadToken(),
                object : CommonSubscriber<RespResult<AliOssBean>>() {
                    override fun onNext(t: RespResult<AliOssBean>) {
                        AliossUploader.of()
                            .upload(
                                GenApp.instance,
                                t.data,
                                path,
                                object : AliossUploader.OnAliUploadListener {
                                    override fun onSuccess(url: String) {
                                        Logger.e("onSuccess " + url + " " + index)
                                        mView.onUploadImgsSucceed(index, url)
                                    }

                                    // A failed upload is only logged and toasted, and the view
                                    // gets no call for that index.
                                    override fun onFailed(error: String) {
                                        Logger.e("onFailed " + error)
                                        ToastUtil.showShort(error)
                                    }
                                }
                            )
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                }, PROGRESS_NONE)
        }
    }

    /**
     * Any code other than RxUtil.SUCCESS calls sendFailed rather than sendSuccess.
     */
    override fun sendPost(requestBody: RequestBody) {
        addHttpSubscribe(mBaseApi.sendPost(requestBody), object :
            CommonSubscriber<RespResult<PostThirdVo>>() {
            override fun onNext(t: RespResult<PostThirdVo>) {
                if (t.code == RxUtil.SUCCESS) {
                    mView.sendSuccess()
                } else {
                    mView.sendFailed()
                }
            }
        }, PROGRESS_NONE, RxUtil.passHttpResult())
    }

    /**
     * This follows the same pattern as sendPost. Both report through sendSuccess and sendFailed,
     * so the callback alone does not tell the view which send finished.
     */
    override fun sendStoreComment(requestBody: RequestBody) {
        addHttpSubscribe(
            mBaseApi.sendStoreComment(requestBody),
            object : CommonSubscriber<RespResult<CommentVo>>() {
                override fun onNext(t: RespResult<CommentVo>) {
                    if (t.code == RxUtil.SUCCESS) {
                        mView.sendSuccess()
                    } else {
                        mView.sendFailed()
                    }
                }
            }, PROGRESS_NONE, RxUtil.passHttpResult())
    }

    /**
     * The response is not used, and no view method is called.
     */
    override fun setAuditRead() {
        addHttpSubscribe(mBaseApi.setAuditRead(), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
            }
        }, PROGRESS_NONE)
    }
}
