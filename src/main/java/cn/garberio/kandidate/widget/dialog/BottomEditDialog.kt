/*
 * A full-width input dialog pinned to the bottom of the screen that focuses its text field and
 * asks for the soft keyboard as soon as it is created. Tapping the send view passes the field's
 * trimmed text to sendClick, clears the field and closes the dialog, in that order.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import cn.garberio.kandidate.R

class BottomEditDialog(internal var context: Context, var sendClick: (String) -> Unit) :
    Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom_edit);
        setCanceledOnTouchOutside(true); //外部点击取消

        //设置窗口属性
        val lp = window?.attributes;
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window?.setGravity(Gravity.BOTTOM)
        // Writing the edited attributes back to the window is what applies the full width and
        // wrap-content height.
        window?.attributes = lp;

        val et_send = findViewById<EditText>(R.id.et_send)
        showSoftInputFromWindow(et_send)


        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            // Because the text is trimmed, input made only of spaces reaches sendClick as an empty
            // string.
            val msg = findViewById<EditText>(R.id.et_send).text.toString().trim()
            sendClick(msg)
            findViewById<EditText>(R.id.et_send).setText("")
            dismiss()
        }
    }


    /**
     * Makes the field focusable and focused, then sets the soft input mode to always visible so
     * the keyboard opens with the window. The !! throws if the dialog has no window.
     */
    fun showSoftInputFromWindow(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}
