/*
 * Reports a post through RetrofitUtils.addReport with type 3 and empty text, showing a toast on
 * success or failure. It then closes the dialog.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

class ReportClickListener(private val post: PostVo, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // If the post id is null, no request is sent, but the dialog still closes.
        post.id?.run {
            RetrofitUtils.addReport(this, 3, "").runOnMainThread()
                .subscribeX(SuccessConsumer(ReportSuccessHandler), ReportErrorConsumer)
        }
        dialog.dismiss()
    }
}
