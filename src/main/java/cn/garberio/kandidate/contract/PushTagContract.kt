/*
 * Declares a tag and task screen: the presenter loads tags and saves a task body, and the view
 * gets the tag list or the save result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PlatformVo
import okhttp3.RequestBody

interface PushTagContract {
    interface View : BaseView {
        fun setTagList(data: ArrayList<PlatformVo>)
        fun taskSuccess(t: RespResult<Any>,type :Int)
    }

    interface Presenter {
        fun getTagList()
        fun taskSave(body: RequestBody,type :Int)
    }
}
