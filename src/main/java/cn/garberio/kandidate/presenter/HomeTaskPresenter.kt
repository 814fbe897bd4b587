/*
 * Posts a prebuilt request body to fetch the task list and gives the view a list it can change.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.HomeTaskContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.GetTaskListVo

class HomeTaskPresenter : RxPresenter<HomeTaskContract.View>(), HomeTaskContract.Presenter {
    override fun getList(body: okhttp3.RequestBody) {
        addHttpSubscribe(mBaseApi.getList(body), object : CommonSubscriber<RespResult<List<GetTaskListVo>>>() {
            override fun onNext(t: RespResult<List<GetTaskListVo>>) {
                // toMutableList makes a new copy, so the view can edit rows without changing the
                // response's own list.
                mView.setTaskList(t.data.toMutableList())
            }
        }, PROGRESS_NONE)
    }
}
