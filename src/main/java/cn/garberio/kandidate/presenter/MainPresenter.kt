/*
 * Sends four independent requests: it binds the push registration ID to the signed-in user,
 * fetches version info, fetches language data and checks whether to show the map. Each runs with
 * PROGRESS_NONE. The first only logs its reply, and the other three hand their body to a view
 * callback.
 */
package cn.garberio.kandidate.presenter

import android.content.Context

import cn.jpush.android.api.JPushInterface
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MainContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ShowMapVo
import cn.garberio.kandidate.pojo.VersionVo
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.CommonUtils

import com.orhanobut.logger.Logger

import top.sydedor.appcore.core.GenApp

class MainPresenter : RxPresenter<MainContract.View>(), MainContract.Presenter {

    override fun bindPush(context: Context) {
        CommonUtils.getAppVersion(context)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        val registrationID = JPushInterface.getRegistrationID(context)
        // The user id from GenApp.sUid is sent as a string together with the JPush registration
        // ID; the reply is only logged as JSON.
        addHttpSubscribe(mBaseApi.bindJiGuang(registrationID, GenApp.sUid.toString()), object : CommonSubscriber<RespResult<Any?>>() {
            override fun onNext(t: RespResult<Any?>) {
                Logger.d(JsonUtil.toJson(t))
            }
        }, PROGRESS_NONE)
    }

    override fun getVersion() {
        addHttpSubscribe(mBaseApi.getVersion(), object : CommonSubscriber<RespResult<VersionVo?>>() {
            override fun onNext(t: RespResult<VersionVo?>) {
                // There is no code check. initVersion gets whatever body comes back; the type
                // allows null, and a null body is skipped since initVersion takes a VersionVo.
                mView.initVersion(t.data ?: return)
            }
        }, PROGRESS_NONE)
    }

    override fun updateLanguage() {
        addHttpSubscribe(mBaseApi.setLanguage(), object : CommonSubscriber<RespResult<Any>>() {

            override fun onNext(t: RespResult<Any>) {
                // A null body is skipped, so initData never runs for it.
                mView.initData(t.data ?: return)
            }

            // onError and onComplete only defer to CommonSubscriber, so failures get its default
            // handling.
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onComplete() {
                super.onComplete()
            }
        }, PROGRESS_NONE)
    }

    override fun showMap(type: Int) {
        addHttpSubscribe(mBaseApi.shopMap(type), object : CommonSubscriber<RespResult<ShowMapVo>>() {
            override fun onNext(t: RespResult<ShowMapVo>) {
                // showMap is the only method here that checks the code; on a non-success code the
                // server message is shown as a short toast instead.
                if (t.code == RxUtil.SUCCESS) {
                    mView.isShowMap(t.data)
                } else {
                    ToastUtil.showShort(t.message)
                }
            }
        }, PROGRESS_NONE, RxUtil.passHttpResult())
    }

}
