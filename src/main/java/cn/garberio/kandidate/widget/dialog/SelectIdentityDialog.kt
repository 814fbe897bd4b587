/*
 * Offers three identity choices in a centred dialog that touching outside does not close, and
 * reports the pick through callback as 1, 2 or 3 before dismissing.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import cn.garberio.kandidate.R
import kotlinx.android.synthetic.main.dialog_select_identity.*

class SelectIdentityDialog constructor(
        internal var context: Context,
        var callback: ((index: Int) -> Unit)
) : Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_identity)
        setCanceledOnTouchOutside(false)

        if (window != null) {
            val params = window!!.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width, with height wrapping the content.
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.setGravity(Gravity.CENTER)
            window?.attributes = params
        }

        // Mapping is celebrityTv to 1, bossTv to 2, organizationTv to 3; callback runs before
        // dismiss, so it runs while the dialog is still showing.
        celebrityTv.setOnClickListener {
            callback.invoke(1)
            this.dismiss()
        }
        bossTv.setOnClickListener {
            callback.invoke(2)
            this.dismiss()
        }
        organizationTv.setOnClickListener {
            callback.invoke(3)
            this.dismiss()
        }

    }
}
