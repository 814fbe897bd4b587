package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.jpush.im.android.api.JMessageClient
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.widget.dialog.CommonDialog

import kotlinx.android.synthetic.main.activity_setting.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.startActivity

class SettingActivity(private val layoutById: Int = R.layout.activity_setting) : BaseActivity<RxPresenter<BaseView>>(),
    View.OnClickListener {

    override fun getLayoutById() = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // The back arrow in the toolbar calls onBackPressed.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.title_setting)
        rlShare.setOnClickListener(this)
        rl_language.setOnClickListener(this)
        rl_password.setOnClickListener(this)
        rl_log_out.setOnClickListener(this)
        rl_blocked_users.setOnClickListener(this)
        rl_notification.setOnClickListener(this)
        aboutUs.setOnClickListener(this)
        rl_bind_third_party.setOnClickListener(this)
        rlPost.setOnClickListener(this)
        rl_faqs.setOnClickListener(this)
        pushSetting.setOnClickListener(this)

        initEnv()
    }

    private fun initEnv() {
        // The environment block is hidden here, and nothing else in this activity makes it visible
        // again.
        layout_env.visibility = View.GONE
    }

    /**
     * Every row registered in initViewAndData has a matching branch, while a null view matches
     * none and does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            rlShare -> {
                startActivity(rlShare, MyShareActivity::class.java)
            }
            aboutUs -> {
                startActivity(aboutUs, AboutUsActivity::class.java)
            }
            rl_faqs -> {
                startActivity(rl_faqs, ContactUsActivity::class.java)
            }
            rl_notification -> {
                startActivity(rl_notification, NotificationActivity::class.java)
            }
            pushSetting -> {
                startActivity(pushSetting, PushSettingActivity::class.java)
            }
            rl_bind_third_party -> {
                startActivity(rl_bind_third_party, MyAccountActivity::class.java)
            }
            rl_language -> {
                startActivity(rl_language, SelectLanguageActivity::class.java)
            }
            rl_password -> {
                startActivity(rl_password, ResetPasswordActivity::class.java)
            }
            rlPost -> {
                startActivity(rlPost, LikedPostActivity::class.java)
            }
            // Log out runs only from the confirm callback of the dialog, and the empty second
            // callback leaves cancel with no effect.
            rl_log_out -> {
                CommonDialog(this, getString(R.string.do_you_want_to_log_out), {
                    // 账号诶退出，清除相关信息
                    GenApp.sUid = 0
                    // The in-memory session fields sUid, pins and page are set to zero first, and
                    // then GenApp.clear and the preferences helper clear run before the IM logout.
                    GenApp.pins = 0
                    GenApp.page = 0
                    GenApp.clear()
                    GenApp.preferencesHelper.clear()
                    // IM注销退出
                    JMessageClient.logout()
                    // 跳转登录页面
                    val intent = Intent(this, LoginActivityNew::class.java)
                    // CLEAR_TASK combined with NEW_TASK discards the existing back stack, so
                    // pressing Back on the login page cannot return to settings or any signed-in
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }, {

                }).show()
            }
            // Every other branch in this block opens its activity through the startActivity
            // extension, passing the clicked row as the first argument.
            rl_blocked_users -> {
                startActivity(rl_blocked_users, BlockedUsersActivity::class.java)
            }
        }
    }
}
