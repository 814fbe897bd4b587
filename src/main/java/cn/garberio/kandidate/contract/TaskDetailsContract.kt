/*
 * Declares a task detail screen: the presenter loads details, applies, passes or denies a user,
 * closes the task, lists applicants and loads a user, with one view callback per call.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.SignPeopleVo
import cn.garberio.kandidate.pojo.TaskDetailsVo
import cn.garberio.kandidate.pojo.UserVo

interface TaskDetailsContract {

    interface View : BaseView {
        fun setDetailByTask(data: TaskDetailsVo ,type :Int)
        fun applyByTaskSuccess(data: RespResult<Any>)
        fun taskPassSuccess(data: RespResult<Any>)
        fun taskDenySuccess(data: RespResult<Any>)
        fun taskCloseSuccess(data: RespResult<Any>)
        fun getApplyList(data: List<SignPeopleVo>, userId: Int)
        fun initUser(t: RespResult<UserVo>)

    }

    interface Presenter {
        fun detailByTask(id : Int,type :Int)
        fun applyByTask(taskId: Int, userId :Int)
        fun taskPass(taskId: Int, userId :Int)
        fun taskDeny(taskId: Int, userId :Int)
        fun taskClose(taskId: Int)
        /**
         * Takes a task type id as well as task and user ids; the view's getApplyList receives a
         * list together with a user id.
         */
        fun applyList(taskTypeId: Int,taskId:Int ,userId : Int)
        fun getUser()

    }
}
