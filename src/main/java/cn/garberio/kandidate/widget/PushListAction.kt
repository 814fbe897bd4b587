/*
 * Shows the integer count from a response on a badge view, and hides the badge when the count is
 * zero or less.
 */
package cn.garberio.kandidate.widget

import android.view.View
import android.widget.TextView

import top.sydedor.appcore.model.pojo.BaseResponse

/**
 * @Description: 推送列表的数量的红点
 */
class PushListAction(private val dotView: TextView): ( BaseResponse<Int>) -> Unit{

    override fun invoke(response: BaseResponse<Int>) {
        // data must be non-null here, or the `!!` throws.
        if (response.data!! > 0){
            dotView.visibility = View.VISIBLE
            // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
            if (response.data!! > 99){
                dotView.text = "99+"
            } else {
                dotView.text = response.data.toString()
            }
        } else {
            dotView.visibility = View.GONE
        }
    }
}
