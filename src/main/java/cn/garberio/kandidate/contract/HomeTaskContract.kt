/*
 * Pairs one task list request, which takes a prebuilt RequestBody, with a View callback that
 * receives a mutable GetTaskListVo list.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.GetTaskListVo
import okhttp3.RequestBody

interface HomeTaskContract {

    interface Presenter {
        fun getList(body: RequestBody)
    }

    interface View : BaseView {
        fun setTaskList(mutableList: MutableList<GetTaskListVo>)
    }

}
