/*
 * Provides a centered loading dialog with an optional text line. The message is kept in mMessage
 * and written to txt_tip when the content is created or when updateLoadingMessage is called.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.garberio.kandidate.R

class ProgressDialog : Dialog {
    private var mLayoutId = R.layout.dialog_progress
    private var mMessage: String? = null

    /**
     * Runs once per construction, and the two-argument constructor assigns msg only after this
     * block. For example, ProgressDialog(ctx, "Loading") runs super, then this block, then sets
     * mMessage for onCreate to show.
     */
    init {
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        val window = window
        window?.attributes = params
        setMessage(mMessage)
    }

    constructor(context: Context, msg: String?) : this(context) {
        mMessage = msg
    }

    fun updateLoadingMessage(msg: String?) {
        mMessage = msg
        showMessage()
    }

    fun setMessage(msg: String?) {
        mMessage = msg
    }

    constructor(context: Context) : super(context, R.style.easy_progree_dialog) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mLayoutId)
        showMessage()
    }

    private fun showMessage() {
        // A null or empty message leaves txt_tip as the layout defines it.
        if (!TextUtils.isEmpty(mMessage)) {
            findViewById<TextView>(R.id.txt_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_tip).text = mMessage
        }
    }
}
