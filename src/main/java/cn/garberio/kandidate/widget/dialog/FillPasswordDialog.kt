/*
 * Shows a centered, full-width password prompt that passes the trimmed text to confirmClick and
 * then closes itself. An eye icon switches the field between masked and plain text by checking and
 * rewriting the field's input type.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.garberio.kandidate.R

class FillPasswordDialog(internal var context: Context, var confirmClick: (String) -> Unit)
    : Dialog(context, R.style.DialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fill_in_password)
        setCanceledOnTouchOutside(true)
        window?.let {
            val w = it.attributes
            w.width = ViewGroup.LayoutParams.MATCH_PARENT
            w.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setGravity(Gravity.CENTER)
            it.attributes = w
        }
        // confirmClick runs before dismiss() and gets the typed text without surrounding
        // whitespace, so an empty field gives an empty string.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val pwd: String = findViewById<EditText>(R.id.et_password).text.toString().trim()
            confirmClick(pwd)
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_password_hidden).setOnClickListener {
            // Only the exact masked type counts as hidden. Its class and variation bits do not
            // overlap, so + acts like OR. Any other type, including one with extra flags from the
            // layout, goes to the else branch and is masked.
            if (findViewById<EditText>(R.id.et_password).inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT){
                findViewById<ImageView>(R.id.iv_password_hidden).setImageResource(R.mipmap.ic_psd_show)
                findViewById<EditText>(R.id.et_password).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + InputType.TYPE_CLASS_TEXT
            } else {
                findViewById<ImageView>(R.id.iv_password_hidden).setImageResource(R.mipmap.ic_psd_blank)
                findViewById<EditText>(R.id.et_password).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
            }
        }
    }
}
