/*
 * Backs the account screen: it reads the third-party bind status, binds or unbinds a platform, and
 * loads the user. Only the status read passes RxUtil.passHttpResult() and checks t.code, showing
 * t.message in a toast when the code is not SUCCESS. The bind, unbind and user calls hand the
 * whole RespResult to the view and leave the code check to it.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MyAccountContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.utils.ToastUtil

class MyAccountPresenter : RxPresenter<MyAccountContract.View>(), MyAccountContract.Presenter {

    override fun getThirdPartyBindStatus() {
        addHttpSubscribe(
            mBaseApi.getThirdPartyBindStatus(),
            object :
                CommonSubscriber<RespResult<ThirdPartyBindStatusBean>>() {
                override fun onNext(t: RespResult<ThirdPartyBindStatusBean>) {
                    if (t.code == RxUtil.SUCCESS) {
                        mView.onGetThirdPartyBindStatus(t.data)
                    } else {
                        ToastUtil.showShort(t.message)
                    }
                }
            }, PROGRESS_NONE, RxUtil.passHttpResult())
    }

    /**
     * platform is passed back to onBindSuccess so the view knows which platform this response is
     * for. unBind passes only the result.
     */
    override fun bindThirdPartyPlatform(platform: Int, openId: String) {
        addHttpSubscribe(
            mBaseApi.bindThirdPartyPlatform(platform, openId),
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.onBindSuccess(platform, t)
                }
            }, PROGRESS_NONE)
    }

    override fun unBind(platform: Int) {
        addHttpSubscribe(
            mBaseApi.unbind(platform),
            object : CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.onUnBindSuccess(t)
                }
            }, PROGRESS_NONE)
    }

    /**
     * Unlike MinePresenter.getUsers, this passes the full RespResult to initUserInfo, not just its
     * data, with no null check.
     */
    override fun getUsers() {
        addHttpSubscribe(
            mBaseApi.getUsers(),
            object :CommonSubscriber<RespResult<UserVo>>() {
                override fun onNext(t: RespResult<UserVo>) {
                    mView.initUserInfo(t)
                }

            }, PROGRESS_NONE)
    }
}
