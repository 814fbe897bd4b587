/*
 * Wraps the task endpoints for a task details screen: load a task, apply to it, list applicants,
 * pass or deny an applicant, close the task, and load the current user. Each method starts one
 * request through addHttpSubscribe and forwards the response to a matching view callback. No
 * method keeps state, so the code needs no order of calls.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.TaskDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.SignPeopleVo
import cn.garberio.kandidate.pojo.TaskDetailsVo
import cn.garberio.kandidate.pojo.UserVo

class TaskDetailsPresenter : RxPresenter<TaskDetailsContract.View>(), TaskDetailsContract.Presenter {

    /**
     * type is not sent to the server; it travels back to setDetailByTask with the task, and a null
     * payload makes no view call.
     */
    override fun detailByTask(id: Int, type: Int) {
        addHttpSubscribe(mBaseApi.taskDetail(id),
                object : CommonSubscriber<RespResult<TaskDetailsVo?>>() {
                    override fun onNext(t: RespResult<TaskDetailsVo?>) {
                        t.data?.let { mView.setDetailByTask(it, type) }
                    }
                }, PROGRESS_NONE)
    }

    /**
     * The whole RespResult goes to the view, not just its data; taskPass, taskDeny, taskClose and
     * getUser work the same way.
     */
    override fun applyByTask(taskId: Int, userId: Int) {
        addHttpSubscribe(mBaseApi.applyByTask(taskId, userId),
                object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(t: RespResult<Any>) {
                        mView.applyByTaskSuccess(t)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * Only taskTypeId and taskId reach the server. userId is handed to getApplyList along with the
     * list, and a null list becomes an empty one.
     */
    override fun applyList(taskTypeId: Int, taskId: Int, userId: Int) {
        addHttpSubscribe(mBaseApi.getApplyList(taskTypeId, taskId),
                object : CommonSubscriber<RespResult<List<SignPeopleVo>>>() {
                    override fun onNext(t: RespResult<List<SignPeopleVo>>) {
                        mView.getApplyList(t.data ?: emptyList(), userId)
                    }
                }, PROGRESS_NONE)
    }

    override fun taskPass(taskId: Int, userId: Int) {
        addHttpSubscribe(mBaseApi.taskPass(taskId, userId),
                object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(t: RespResult<Any>) {
                        mView.taskPassSuccess(t)
                    }
                }, PROGRESS_NONE)
    }

    override fun taskDeny(taskId: Int, userId: Int) {
        addHttpSubscribe(mBaseApi.taskDeny(taskId, userId),
                object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(t: RespResult<Any>) {
                        mView.taskDenySuccess(t)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * Closing needs only the task id, unlike pass and deny, which also name the applicant's
     * userId.
     */
    override fun taskClose(taskId: Int) {
        addHttpSubscribe(mBaseApi.taskClose(taskId),
                object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(t: RespResult<Any>) {
                        mView.taskCloseSuccess(t)
                    }
                }, PROGRESS_NONE)
    }

    override fun getUser() {
        addHttpSubscribe(mBaseApi.getUsers(),
                object : CommonSubscriber<RespResult<UserVo>>() {
                    override fun onNext(t: RespResult<UserVo>) {
                        mView.initUser(t)
                    }
                }, PROGRESS_NONE)
    }
}
