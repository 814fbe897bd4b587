/*
 * Presenter that saves a user's phone, wechat and email and loads the current user profile. The
 * two calls are independent and both use PROGRESS_NONE.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ContactContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.utils.RxUtil

class ContactPresenter : RxPresenter<ContactContract.View>(), ContactContract.Presenter {


    override fun setContact(phone: String, wechat: String, email: String) {
        // RxUtil.passHttpResult() is passed as a fourth argument; no other call in this document
        // does so.
        addHttpSubscribe(mBaseApi.setContact(phone, wechat, email),
                object : CommonSubscriber<RespResult<Any>?>() {
                    override fun onNext(t: RespResult<Any>) {
                        // The view receives a Boolean: true only when t.code equals
                        // RxUtil.SUCCESS.
                        mView.setContactResult(t.code == RxUtil.SUCCESS)
                    }
                }, PROGRESS_NONE, RxUtil.passHttpResult())
    }

    override fun getInfo() {
        // getInfo sends the same getUsers request as the no-argument CelebritiesPresenter.getUser.
        addHttpSubscribe(mBaseApi.getUsers(),
                object : CommonSubscriber<RespResult<UserVo>?>() {
                    override fun onNext(t: RespResult<UserVo>) {
                        mView.initUser(t.data)
                    }
                }, PROGRESS_NONE)
    }

}
