package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.MyShareContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.InviteVo

class MySharePresenter : RxPresenter<MyShareContract.View>(), MyShareContract.Presenter {

    override fun shareUser() {
        addHttpSubscribe(mBaseApi.shareUser(),object : CommonSubscriber<RespResult<InviteVo>>(){
            override fun onNext(t: RespResult<InviteVo>) {
                // The invite data is delivered through commentSuccess, and data reaches the
                // view as is, null included.
                mView.commentSuccess(t.data)
            }

        }, PROGRESS_NONE)
    }

}
