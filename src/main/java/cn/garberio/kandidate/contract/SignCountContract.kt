/*
 * Declares a screen for one task id: the presenter lists users filtered by optional platform and
 * tag plus a name, loads tags, passes or denies lists of user ids, sends to a mail address and
 * fetches a GetExcel result; each call has its own view callback.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.GetExcel
import cn.garberio.kandidate.pojo.PlatformVo

interface SignCountContract {

    interface View : BaseView { 
        fun initKolList(data: ArrayList<CeleUserBean>, name: String, isRefresh: Boolean)
        fun initTagList(tag: ArrayList<PlatformVo>)
        fun applyPassSuccess(t: RespResult<Any>, position :Int, type :Int)
        fun applyDenySuccess(t: RespResult<Any>, position :Int, type :Int)
        fun sendMailSuccess(t: RespResult<Any>)
        fun getApplyByExcelSuccess(t: RespResult<GetExcel>)
    }

    interface Presenter {
        fun getKolList(id: Int,platform: Int?,tag :Int?, name: String, isRefresh: Boolean = false)
        fun getTagList()
        /**
         * position and type are taken here and also appear on applyPassSuccess and
         * applyDenySuccess.
         */
        fun applyPass(taskId: Int, userId :ArrayList<Int>, position :Int, type :Int)
        fun applyDeny(taskId: Int, userId :ArrayList<Int>,position: Int, type: Int)
        fun sendMail(taskId: Int, mail :String)
        fun getApplyByExcel(taskId: Int)
    }
}
