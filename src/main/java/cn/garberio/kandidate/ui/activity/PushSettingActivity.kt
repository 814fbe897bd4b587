/*
 * Toggles the "push_setting" preference between 0 and 1 and keeps the switch icon in step with it.
 * A stored 0 shows the open icon, and any other value shows the closed one.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter

import kotlinx.android.synthetic.main.activity_push_setting.*

import top.sydedor.appcore.core.GenApp

class PushSettingActivity : BaseActivity<RxPresenter<BaseView>>(), View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_push_setting

    private var pushSetButton = 0

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { this@PushSettingActivity.onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.notification)
        iv_switch_1.setOnClickListener(this)
        // A setting that was never saved presumably reads as 0 and so shows as open, though that
        // depends on the preferences helper's default.
        pushSetButton = GenApp.preferencesHelper.getIntConfig("push_setting")
        if (pushSetButton == 0)
            iv_switch_1.setImageResource(R.mipmap.ic_switch_open)
        else
            iv_switch_1.setImageResource(R.mipmap.ic_switch_guan)
    }

    override fun onClick(v: View?) {
        if (v == iv_switch_1) {
            // The value is read again from preferences, so the stored value decides the toggle.
            // For example, stored 0 becomes 1 with the closed icon, and stored 1 becomes 0 with
            // the open icon.
            pushSetButton = GenApp.preferencesHelper.getIntConfig("push_setting")
            if (pushSetButton == 0) {
                GenApp.preferencesHelper.saveConfig("push_setting", 1)
                iv_switch_1.setImageResource(R.mipmap.ic_switch_guan)
            } else {
                GenApp.preferencesHelper.saveConfig("push_setting", 0)
                iv_switch_1.setImageResource(R.mipmap.ic_switch_open)
            }
        }
    }
}
