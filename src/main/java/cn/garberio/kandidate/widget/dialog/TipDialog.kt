/*
 * Builds a full-width, content-height dialog from the dialog_tip layout, puts the given text in
 * its message view and makes its OK view close the dialog.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import cn.garberio.kandidate.R

/** Shows msg with an OK button that closes it. */
class TipDialog(context: Context, private val msg: String) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // If the layout has no tip_msg view, the text is simply left unset and nothing throws.
        findViewById<TextView>(R.id.tip_msg)?.text = msg
        findViewById<TextView>(R.id.tip_ok)?.setOnClickListener { dismiss() }
    }
}
