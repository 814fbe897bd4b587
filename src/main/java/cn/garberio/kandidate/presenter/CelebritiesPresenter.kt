/*
 * Presenter that loads a user profile and removes a linked platform entry. Each call is registered
 * through addHttpSubscribe with PROGRESS_NONE and reports back through mView. Both getUser
 * overloads end in the same initUser callback, so the view cannot tell which request produced the
 * data.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.CelebritiesContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.UserVo

class CelebritiesPresenter : RxPresenter<CelebritiesContract.View>(), CelebritiesContract.Presenter {

    /**
     * With an id, the request is getUser(userid).
     */
    override fun getUser(userid: Int) {
        addHttpSubscribe(mBaseApi.getUser(userid),
                object : CommonSubscriber<RespResult<UserVo>?>() {
                    override fun onNext(t: RespResult<UserVo>) {
                        mView.initUser(t.data)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * Without an id, the request is getUsers instead.
     */
    override fun getUser() {
        addHttpSubscribe(mBaseApi.getUsers(),
                object : CommonSubscriber<RespResult<UserVo>?>() {
                    override fun onNext(t: RespResult<UserVo>) {
                        mView.initUser(t.data)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * The request sent is deletePlatform with the given id.
     */
    override fun deleteThirdData(id: Int, index: Int) {
        addHttpSubscribe(mBaseApi.deletePlatform(id),
                object : CommonSubscriber<RespResult<Any>?>() {
                    override fun onNext(t: RespResult<Any>) {
                        // Unlike the other callbacks, this one passes the whole RespResult rather
                        // than data, so the view can read its code. index is only echoed
                        // back.
                        mView.deleteThirdDataSuccess(t, index)
                    }
                }, PROGRESS_NONE)
    }

}
