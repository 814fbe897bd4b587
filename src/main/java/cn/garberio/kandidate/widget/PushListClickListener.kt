/*
 * On any click, opens the message list activity through CommonUtil, passing the stored view rather
 * than the clicked one.
 */
package cn.garberio.kandidate.widget

import android.app.Activity
import android.content.Context
import android.view.View

import cn.garberio.kandidate.ui.activity.MessageListActivity

import top.sydedor.appcore.util.CommonUtil

/**
 * @Description: 推送列表的点击监听
 */
class PushListClickListener(private val context: Context?, private val view: View) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        // The stored context must be an Activity, or this cast throws.
        CommonUtil.startActivity(context as Activity, view, MessageListActivity::class.java)
    }
}
