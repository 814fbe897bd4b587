/*
 * Shows an agreement prompt with two document links and two choices. privacyTv and agreeTv report
 * 1 and 2 through callbackType and leave the dialog open. exitTv and enterTv report false or true
 * through callback and then dismiss it.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import cn.garberio.kandidate.R

class UserAgreeDialog(
    internal var context: Context,
    callback: (agree: Boolean) -> Unit,
    callbackType: (type: Int) -> Unit
) : Dialog(context, R.style.DialogStyle) {

    var callback = callback
    var callbackType = callbackType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_agree_dialog)
        // Neither outside taps nor Back close it, so a choice must be made through exitTv or enterTv.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Makes the dialog full width, as tall as its content and centred on screen.
        if (window != null) {
            val lp = window!!.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.setGravity(Gravity.CENTER)
            window!!.attributes = lp
        }

        findViewById<AppCompatTextView>(R.id.privacyTv).setOnClickListener {
            // Only the choice handlers below dismiss the dialog, so it stays up after a document
            // link is tapped.
            callbackType.invoke(1)
        }

        findViewById<AppCompatTextView>(R.id.agreeTv).setOnClickListener {
            callbackType.invoke(2)
        }

        findViewById<AppCompatTextView>(R.id.exitTv).setOnClickListener {
            // callback runs before dismiss in both choice handlers.
            callback.invoke(false)
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.enterTv).setOnClickListener {
            callback.invoke(true)
            dismiss()
        }
    }


}
