/*
 * Declares a tag selection screen: the presenter loads tags and saves a request body through
 * saveKol; the view gets the list and the save result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PlatformVo
import okhttp3.RequestBody

interface SelectTagContract {
    interface View : BaseView {
        fun setTagList(data: List<PlatformVo>)
        fun saveSuccess(t: RespResult<Any>)
    }

    interface Presenter {
        fun getTagList()
        fun saveKol(requestBody: RequestBody)
    }
}
