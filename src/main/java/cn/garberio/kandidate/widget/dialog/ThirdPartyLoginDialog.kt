/*
 * Asks the user to confirm signing in with a third-party account. The icon and tip text depend on
 * type, and confirmClick runs when tv_submit is tapped.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R

class ThirdPartyLoginDialog(
    internal var context: Context,
    type: Int, confirmClick: () -> Unit
) : Dialog(context, R.style.DialogStyle) {

    var confirmClick = confirmClick
    /**
     * 1 selects the WeChat icon and text, 2 Facebook and 3 Google; any other value keeps the
     * layout's own icon and tip.
     */
    var type = type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_third_party_login)
        // An outside tap closes the dialog without calling confirmClick.
        setCanceledOnTouchOutside(true)

        // Makes the dialog full width, as tall as its content and centred on screen.
        if (window != null) {
            val lp = window!!.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.setGravity(Gravity.CENTER)
            window!!.attributes = lp
        }

        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.icon_status).setImageResource(R.mipmap.icon_weixin)
                findViewById<TextView>(R.id.tv_tip).text = context.getString(R.string.login_with_your_wechat_account)
            }
            2 -> {
                findViewById<ImageView>(R.id.icon_status).setImageResource(R.mipmap.icon_facebook)
                findViewById<TextView>(R.id.tv_tip).text = context.getString(R.string.login_with_your_facebook_account)
            }
            3 -> {
                findViewById<ImageView>(R.id.icon_status).setImageResource(R.mipmap.icon_google)
                findViewById<TextView>(R.id.tv_tip).text = context.getString(R.string.login_with_your_google_account)
            }
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // The dialog is dismissed before confirmClick runs, so the callback never sees it
            // still showing.
            dismiss()
            confirmClick.invoke()
        }
    }

}
