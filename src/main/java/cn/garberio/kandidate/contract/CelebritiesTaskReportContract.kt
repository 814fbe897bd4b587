/*
 * Declares applied-task and released-task list queries whose optional filters default to null, and
 * one View callback shared by both that takes GetTaskListVo items and an isRefresh flag.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.GetTaskListVo

interface CelebritiesTaskReportContract {

    interface Presenter {

        fun getTaskApplyList(
            page: Int,
            applyType: Int? = null,
            applyStatus: Int? = null,
            status: Int? = null
        )

        fun getTaskReleaseList(page: Int, status: Int? = null)
    }

    interface View : BaseView {

        fun initData(data: ArrayList<GetTaskListVo>, isRefresh: Boolean = false)
    }
}
