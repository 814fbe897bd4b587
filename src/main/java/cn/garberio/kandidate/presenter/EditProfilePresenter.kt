/*
 * Backs profile editing: it loads the current user, uploads a new header image and saves the
 * edited profile fields. Image upload takes two steps. First an upload token is requested from the
 * server, then AliossUploader sends the local file using that token, and the view receives the
 * resulting URL. setUsers takes the header as a plain string, separate from the upload.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.EdiProfileContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.ui.utils.AliossUploader
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.toast.ToastUtil

class EditProfilePresenter() : RxPresenter<EdiProfileContract.View>(), EdiProfileContract.Presenter {

    override fun setUsers(
        nickname: String, kandidateid: String, header: String, desc: String, birthday: String
    ) {

        addHttpSubscribe(mBaseApi.setUsers(nickname, kandidateid, header, desc, birthday), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.editSuccess(t)
            }
        })
    }

    override fun uploadImg(path: String) {

        // An empty path stops here with a toast, before any token request is made.
        if (path.isEmpty()) {
            ToastUtil.showShort(GenApp.instance.getString(R.string.tip_file_path_error))
            return
        }

        addHttpSubscribe(mBaseApi.uploadToken(), object : CommonSubscriber<RespResult<AliOssBean>>() {
            override fun onNext(t: RespResult<AliOssBean>) {
                // The token bean from the reply is passed to the uploader with the application
                // context and the local path; both callbacks below end the progress.
                AliossUploader.of().upload(GenApp.instance, t.data as AliOssBean, path, object : AliossUploader.OnAliUploadListener {
                    override fun onSuccess(url: String) {
                        mView.stopProgress()
                        mView.onUploadImgSucceed(url)
                    }

                    // On failure the uploader's error text is shown as a toast, and the view gets
                    // no upload callback.
                    override fun onFailed(error: String) {
                        mView.stopProgress()
                        ToastUtil.showShort(error)
                    }
                })
            }
        })
    }

    override fun getInfo() {
        // Unlike the other requests here, this one passes RxPresenter.PROGRESS_STANDARD, and its
        // onNext does not call stopProgress.
        addHttpSubscribe(mBaseApi.getUsers(), object : CommonSubscriber<RespResult<UserVo>>() {
            override fun onNext(t: RespResult<UserVo>) {
                // A reply with null data makes no initUserInfo call.
                if (t.data != null) {
                    mView.initUserInfo(t.data)
                }

            }
        }, RxPresenter.PROGRESS_STANDARD)
    }

}
