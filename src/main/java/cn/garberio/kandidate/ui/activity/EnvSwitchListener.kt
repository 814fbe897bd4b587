/*
 * Reacts to the environment switch by showing a progress indicator, relabelling the environment
 * text, wiping stored preferences, saving the chosen environment, and then hiding the progress
 * after one second.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Handler
import android.widget.CompoundButton
import android.widget.TextView

import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.PreferencesHelper

private class EnvSwitchListener(private val activity: SettingActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

        activity.showProgress("重启后生效")

        activity.findViewById<TextView>(R.id.tv_env).text = "环境-${if (isChecked) "生产" else "测试"}"

        // All preferences are cleared before the save, so afterwards the environment key holds
        // "release" when checked or "test" otherwise.
        PreferencesHelper(GenApp.instance).clear()
        PreferencesHelper(GenApp.instance).saveConfig(
            Constant.ENVIRONMENT_KEY,
            if (isChecked) "release" else "test"
        )

        Handler().postDelayed({
            activity.stopProgress()
        }, 1000)
    }
}
