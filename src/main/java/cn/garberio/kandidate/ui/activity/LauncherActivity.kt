package cn.garberio.kandidate.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.RestartUtils
import top.sydedor.appcore.core.GenApp

/**
 * The launcher, and where BaseActivity restarts the app after the process was killed
 * (start_launch_action = -1). It marks the app as started normally, then opens MainActivity when
 * a login is saved (the token RetrofitInterceptor keeps and the user and id LoginUtils keeps),
 * otherwise the login screen, and finishes.
 */
class LauncherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RestartUtils.getInstance().appStatus = RestartUtils.STATUS_NORMAL
        val prefs = GenApp.preferencesHelper
        val token = prefs.getStringConfig("token")
        val user = prefs.getStringConfig("user")
        val id = prefs.getIntConfig("id")
        val loggedIn = token.isNotEmpty() && user.isNotEmpty() && id != 0
        if (loggedIn) {
            GenApp.setSUid(id)
            GenApp.setPins(prefs.getIntConfig("pins"))
            GenApp.setPage(prefs.getIntConfig("page"))
            App.sUser = JsonUtil.fromJson(user, UserVo::class.java)
        }
        val target = if (loggedIn) MainActivity::class.java else LoginActivityNew::class.java
        startActivity(Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
