/*
 * Presenter that pages through task lists for a report screen. It has two sources, apply tasks and
 * release tasks, and both feed the same initData callback. The second argument of that callback is
 * true only for page 1, so the view can tell a first load from an appended page.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.CelebritiesTaskReportContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.GetTaskListVo

/**
 * 任务报告
 */
class CelebritiesTaskReportPresenter : RxPresenter<CelebritiesTaskReportContract.View>(), CelebritiesTaskReportContract.Presenter {
    /**
     * page and the three nullable filters go to the request unchanged. For example, page 1 gives
     * initData(data, true) and page 2 gives initData(data, false).
     */
    override fun getTaskApplyList(page: Int, applyType: Int?, applyStatus: Int?, status: Int?) {
        addHttpSubscribe(mBaseApi.getTaskApplyList(page, applyType, applyStatus, status),
                object : CommonSubscriber<RespResult<ArrayList<GetTaskListVo>>?>() {
                    override fun onNext(t: RespResult<ArrayList<GetTaskListVo>>) {
                        mView.initData(t.data,page == 1)
                    }
                }, PROGRESS_NONE)

    }

    /**
     * Only page and status are sent here. The first-page flag is derived the same way as above.
     */
    override fun getTaskReleaseList(page: Int, status: Int?) {
        addHttpSubscribe(mBaseApi.getTaskReleaseList(page,status ),
                object : CommonSubscriber<RespResult<ArrayList<GetTaskListVo>>?>() {
                    override fun onNext(t: RespResult<ArrayList<GetTaskListVo>>) {
                        mView.initData(t.data,page == 1)
                    }
                }, PROGRESS_NONE)
    }

}
