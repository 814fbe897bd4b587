/*
 * Reads and updates notification push settings. The settings come from the same getUsers endpoint
 * used for the profile, and the UserVo's data goes to getSetting without a null check.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.NotificationContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo

class NotificationPresenter : RxPresenter<NotificationContract.View>(), NotificationContract.Presenter {

    override fun getSetting() {
        addHttpSubscribe(mBaseApi.getUsers(), object : CommonSubscriber<RespResult<UserVo>>() {
            override fun onNext(t: RespResult<UserVo>) {
                mView.getSetting(t.data)
            }
        }, PROGRESS_NONE)
    }

    /**
     * Unlike getSetting, this subscription passes no PROGRESS_NONE, and onNext calls stopProgress
     * before setSuccess. switch and type are passed back so the view can apply the change it
     * requested.
     */
    override fun setSwitch(
        switch: Int,
        type: Int
    ) {
        addHttpSubscribe(mBaseApi.pushSwitch(switch,type),object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.setSuccess(switch,type)
            }
        })
    }


}
