/*
 * Success callback for reports: it ignores the response and shows report_success as a short toast.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.utils.ToastUtil
import top.sydedor.appcore.model.pojo.BaseResponse

object ReportSuccessHandler : (BaseResponse<Any>) -> Unit {
    override fun invoke(response: BaseResponse<Any>) {
        ToastUtil.showShort(R.string.report_success)
    }
}
