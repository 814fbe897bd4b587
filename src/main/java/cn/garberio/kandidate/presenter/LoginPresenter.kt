/*
 * Backs the login and registration screens. Each method sends one request through
 * addHttpSubscribe, and the subscriber's onNext reads the response code to choose a view callback
 * or a toast. Most handlers call stopProgress before anything else. register sends only
 * validateCode; the account itself is submitted by signUp or thirdPartySignUp. uploadWechatHeader
 * chains a token request into an upload that runs on its own thread, then returns the resulting
 * URL to the view.
 */
package cn.garberio.kandidate.presenter

import android.util.Log

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.LoginContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AliOssBean
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.ui.utils.AliossUploader
import cn.garberio.kandidate.utils.ChannelUtil
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil

import com.fm.openinstall.OpenInstall

import top.sydedor.appcore.core.GenApp

class LoginPresenter : RxPresenter<LoginContract.View>(), LoginContract.Presenter {
    override fun login(username: String, password: String) {
        // login is the only call here whose subscriber is built with true; its onNext reads the
        // code itself.
        addHttpSubscribe(mBaseApi.login(username, password), object : CommonSubscriber<RespResult<UserVo>>(true) {
            override fun onNext(t: RespResult<UserVo>) {
                mView.stopProgress()
                if (t.code == RxUtil.SUCCESS) {
                    // A success code with a null body throws NullPointerException inside onNext
                    // instead of reaching the view.
                    mView.loginSuccess(t.data ?: throw NullPointerException())
                } else {
                    // Any other code only shows the server message; the view gets no failure
                    // callback.
                    ToastUtil.show(t.message)
                }
            }
        }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }

    override fun thirdPartyLogin(platform: Int, parameters: Map<String, String>) {
        // A missing openid throws before any request is sent.
        if (parameters["openid"] == null) throw NullPointerException()
        addHttpSubscribe(mBaseApi.thirdPartyLogin(platform, parameters["openid"]!!), object : CommonSubscriber<RespResult<UserVo>>() {
            override fun onNext(t: RespResult<UserVo>) {
                mView.stopProgress()
                // Both a body and the success code are needed to log in.
                if (t.data != null && t.code == RxUtil.SUCCESS) {
                    mView.loginSuccess(t.data)
                } else if (t.code == 0) {
                    mView.onLoginFailed(platform, parameters)
                }
            }
        }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }

    override fun findPwd(account: String, password: String, repassword: String, type: String, code: String) {
        // Unlike its neighbours, findPwd passes no progress mode or transformer, so
        // addHttpSubscribe's defaults apply; the message is toasted whatever the code.
        addHttpSubscribe(mBaseApi.findPwd(account, password, repassword, type, code), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                ToastUtil.show(t.message)
            }
        })
    }

    override fun sendSmsCode(phone: String) {
        addHttpSubscribe(mBaseApi.sendSmsCode(phone), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                // sendCode receives whether the code is SUCCESS, and the server message is toasted
                // either way.
                mView.sendCode(t.code == RxUtil.SUCCESS)
                ToastUtil.show(t.message)
            }
        }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }

    override fun sendEmailCode(email: String) {
        addHttpSubscribe(mBaseApi.sendEmailCode(email), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.sendCode(t.code == RxUtil.SUCCESS)
                ToastUtil.show(t.message)
            }
        }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }

    override fun register(account: String, type: String, code: String) {
        // Only the verification code is checked here; registerResult gets true just for SUCCESS,
        // and the message is toasted only on failure.
        addHttpSubscribe(mBaseApi.validateCode(account, type, code), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.registerResult(t.code == RxUtil.SUCCESS)
                if (t.code != RxUtil.SUCCESS) {
                    ToastUtil.show(t.message)
                }
            }
        }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }

    override fun signUp(account: String, type: String, kandidateId: String, password: String, code: String) {
        Log.e("来源", ChannelUtil.getChannel(GenApp.instance))
        // The channel is read again after logging; this second read is the one the request uses.
        val channel = ChannelUtil.getChannel(GenApp.instance)
        // password fills both the password and the repeated-password arguments.
        addHttpSubscribe(mBaseApi.register(account, type, kandidateId, password, password, code, channel), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                // onSignUpSuccess runs for every response, failures included, so the view must
                // check t.code.
                mView.onSignUpSuccess(t, account, password)
                if (t.code != RxUtil.SUCCESS) {
                    ToastUtil.show(t.message)
                }
                // reportRegister runs after every response, whether or not registration succeeded.
                OpenInstall.reportRegister()
            }
        }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }

    override fun thirdPartySignUp(parameters: ThirdPartyVo) {
        val platform: Int? = parameters.platform
        val openid = parameters.openid
        val kandidateid = parameters.kandidateid
        val password = parameters.password
        val nickName = parameters.nickname
        val headimgurl = parameters.headimgurl
        val unionid = parameters.unionid
        val phone = parameters.phone
        // A null platform makes the method return without a request or any view callback.
        if (platform != null) {
            // openid, kandidateid, password and unionid are required and throw if null; nickName,
            // headimgurl and phone may be null.
            if (openid == null) throw NullPointerException()
            if (kandidateid == null) throw NullPointerException()
            if (password == null) throw NullPointerException()
            if (unionid == null) throw NullPointerException()
            val channel = ChannelUtil.getChannel(GenApp.instance)
            addHttpSubscribe(mBaseApi.thirdPartyRegister(platform, openid, kandidateid, nickName, headimgurl, password, password, unionid, channel, phone), object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.stopProgress()
                    // A null nickName is passed on as an empty string.
                    // The nickname goes where signUp passes the account.
                    mView.onSignUpSuccess(t, nickName ?: "", password)
                    if (t.code != RxUtil.SUCCESS) {
                        ToastUtil.show(t.message)
                    }
                    OpenInstall.reportRegister()
                }
            }, PROGRESS_STANDARD, RxUtil.passHttpResult())
        }
    }

    /**
     * data plays no part in the upload. It is handed back with the URL on success.
     */
    override fun uploadWechatHeader(byteArray: ByteArray, data: ThirdPartyVo?) {
        // First an upload token is fetched; its data is then given to AliossUploader to push
        // byteArray.
        addHttpSubscribe(mBaseApi.uploadToken(), object : CommonSubscriber<RespResult<AliOssBean>>() {
            override fun onNext(t: RespResult<AliOssBean>) {
                // The upload is started on a new Thread, one for each token response.
                Thread(object : Runnable {
                    override fun run() {
                        AliossUploader.of().upLoad(GenApp.instance, t.data, byteArray, object : AliossUploader.OnAliUploadListener {
                            override fun onSuccess(url: String) {
                                mView.stopProgress()
                                mView.onUploadWechatSucceed(url, data)
                            }

                            // A failed upload only stops progress; the error text is dropped and
                            // the view gets no failure callback.
                            override fun onFailed(error: String) {
                                mView.stopProgress()
                            }
                        })
                    }
                }).start()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed token request also stops progress, after the base error handling.
                mView.stopProgress()
            }
        })
    }

    override fun checkKandidateId(id: String) {
        // This call uses PROGRESS_NONE, and its handler never calls stopProgress.
        addHttpSubscribe(mBaseApi.checkKandidateId(id), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                // Every response, success included, goes to onCheckKandidateIdResult, so the view
                // decides by code.
                mView.onCheckKandidateIdResult(t.message, t.code)
            }
        }, PROGRESS_NONE, RxUtil.passHttpResult())
    }
}
