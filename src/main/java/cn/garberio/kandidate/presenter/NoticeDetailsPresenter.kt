/*
 * Loads one notice by id and passes it to the view. A response with null data leaves the view
 * untouched, so noticeDetails only ever receives a non-null NoticeListVo.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.NoticeDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.NoticeListVo

class NoticeDetailsPresenter : RxPresenter<NoticeDetailsContract.View>(),NoticeDetailsContract.Presenter {

    override fun getNotice(id: Int) {
        addHttpSubscribe(mBaseApi.getNoticeDetails(id),object : CommonSubscriber<RespResult<NoticeListVo>>(){
            override fun onNext(t: RespResult<NoticeListVo>) {
                if (t.data != null) {
                    mView.noticeDetails(t.data)
                }
            }

        }, PROGRESS_NONE)
    }

}
