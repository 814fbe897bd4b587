/*
 * Asks the server whether the notice is switched on and hands the answer to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.HomeFragmentContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.OpenNoticeVo

class HomePresenter : RxPresenter<HomeFragmentContract.View>(),HomeFragmentContract.Presenter {
    override fun getNoticeOpen() {
        //加载公告是否开启
        addHttpSubscribe(mBaseApi.getAdvertisingOpen(), object : CommonSubscriber<RespResult<OpenNoticeVo>>() {
            override fun onNext(t: RespResult<OpenNoticeVo>) {
                // A null body makes no setNoticeOpen call, so the view is told nothing for that
                // answer.
                t.data?.let { mView.setNoticeOpen(it) }
            }
        }, PROGRESS_NONE)
    }
}
