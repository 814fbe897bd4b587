/*
 * Runs the login screen: it wires up the view clicks, checks the typed credentials and passes them
 * to LoginPresenter, and starts the WeChat, Facebook and Google sign-in flows. The presenter
 * answers through loginSuccess or onLoginFailed. On success the activity fetches messaging
 * credentials and logs into JMessageClient in the background while it moves straight on to
 * MainActivity. Third-party results come back through Umeng listeners or onActivityResult, which
 * passes every result to UMShareAPI so the SDK callbacks fire.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.LoginContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.LoginPresenter
import cn.garberio.kandidate.ui.utils.OAuthUtils
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.LoginUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.RetrievePasswordDialog
import cn.garberio.kandidate.widget.dialog.SelectLanguageDialog
import cn.garberio.kandidate.widget.dialog.ThirdPartyLoginDialog
import com.pelnodor.languagelib.LanguageType
import com.pelnodor.languagelib.MultiLanguageUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.toast.ToastUtil

class LoginActivity(private val layoutId: Int = R.layout.activity_login) : BaseActivity<LoginPresenter>(), LoginContract.View,
    View.OnClickListener {

    /**
     * Set from the trimmed text fields on each sign-in tap and read again in loginSuccess, so they
     * hold the values of the last submitted attempt.
     */
    private var username = ""
    private var password = ""
    /**
     * Request code given to the Google sign-in launcher; onActivityResult matches it to send the
     * returned intent to handleSignInResult.
     */
    private var RC_SIGN_IN = 1010

    override fun getLayoutById(): Int {
        return layoutId
    }

    /**
     * Points every clickable view at the single onClick dispatcher, then shows the current
     * language label; the status icon and text are fixed to the general-user state.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        iv_status.setImageResource(R.mipmap.ic_white_general_user)
        tv_status.text = getString(R.string.general_user)
        iv_arrow.setOnClickListener(this)
        tv_sign_in.setOnClickListener(this)
        ll_sign_up.setOnClickListener(this)
        rl_language.setOnClickListener(this)
        tv_forgot_pass.setOnClickListener(this)
        iv_password_hidden.setOnClickListener(this)
        sign_in_wechat.setOnClickListener(this)
        sign_in_facebook.setOnClickListener(this)
        sign_in_gmail.setOnClickListener(this)
        showLanguage()
    }

    /**
     * Runs after the server accepts the credentials. The server callback runs first, then the
     * messaging credentials are requested asynchronously. Nothing waits for that request, so
     * MainActivity is started and this activity finished before JMessageClient.login completes.
     */
    override fun loginSuccess(user: UserVo) {
        LoginUtils.serverLoginCallback.invoke(user, username, password)
        // The response data is a map; its "user" and "password" entries become the JMessageClient
        // account and password, and both are null if data is null.
        subscribeX(RetrofitUtils.getJGInfo().runOnMainThread(), SuccessConsumer({
            val data = it.data
            val account = data?.get("user")
            val pw = data?.get("password")
            JMessageClient.login(account, pw, object : BasicCallback() {
                override fun gotResult(responseCode: Int, message: String?) {
                    // Only response code zero counts as success; any other code skips the
                    // callback, so the credentials are not saved.
                    if (responseCode != 0) return
                    // The casts throw if nickname or header is null. The trailing lambda writes
                    // the messaging account and password to preferences when the callback runs it.
                    LoginUtils.jgLoginCallback.invoke(user.nickname as String, user.header as String, applicationContext) {
                        //保存登录用户信息
                        GenApp.preferencesHelper.apply {
                            saveConfig("jg_account", account)
                            saveConfig("jg_password", pw)
                        }
                    }
                }
            })
        }))
        startActivity(this@LoginActivity, tv_sign_in, MainActivity::class.java)
        finish()
    }

    /**
     * Called when third-party login finds no account. It packs the platform's profile fields into
     * a ThirdPartyVo and opens AddNameActivity in third-party mode to finish registration.
     */
    override fun onLoginFailed(platform: Int, parameters: Map<String, String>) {
        // Platform 1 reads the name and image from the "name" and "profile_image_url" keys, and
        // every other platform uses "nickname" and "headimgurl". Any missing key becomes a null
        // field.
        val vo = when (platform) {
            1 -> {
                ThirdPartyVo(platform, parameters["openid"], parameters["kandidateid"], parameters["password"], parameters["name"], parameters["profile_image_url"],parameters["unionid"])
            }
            else -> {
                ThirdPartyVo(platform, parameters["openid"], parameters["kandidateid"], parameters["password"], parameters["nickname"], parameters["headimgurl"],parameters["unionid"])
            }
        }
        val intent = Intent(this, AddNameActivity::class.java)
        intent.putExtra("is_third_party", true)
        intent.putExtra("parameters", vo)
        startActivity(intent)
    }


    /**
     * Compares the clicked view by identity against the synthetic view properties; a view not
     * listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            iv_arrow -> {
                finish()
            }
            ll_sign_up -> {
                startActivity(this@LoginActivity, ll_sign_up, SignUpActivity::class.java)
            }
            tv_sign_in -> {
                username = et_username.text.toString().trim()
                password = et_password.text.toString().trim()
                // An empty id opens LoginActivityNew and shows a prompt. The presenter is called
                // only when both trimmed fields are non-empty, so input of "  " counts as empty.
                if (username.isEmpty()) {
                    startActivity(Intent(this,LoginActivityNew::class.java))
                    ToastUtil.showShort("请输入 Kandidate ID / Email / Phone Number")
                    return
                }
                if (password.isEmpty()) {
                    ToastUtil.showShort(getString(R.string.please_enter_your_password))
                    return
                }
                mPresenter.login(username, password)
            }
            rl_language -> {
                SelectLanguageDialog(this) {
                    rasetApp()
                }.show()
            }
            tv_forgot_pass -> {
                RetrievePasswordDialog(this, 1) { account, password, type, code ->
                    mPresenter.findPwd(account, password, password, type, code)
                }.show()
            }
            // Switches the password field between input types 129 and 145 and swaps the icon to
            // match; any type other than 129 is set to 129.
            iv_password_hidden -> {
                if (et_password.inputType == 129) {
                    iv_password_hidden.setImageResource(R.mipmap.ic_psd_show)
                    et_password.inputType = 145
                } else {
                    iv_password_hidden.setImageResource(R.mipmap.ic_psd_blank)
                    et_password.inputType = 129
                }
            }
            // Each social button first shows ThirdPartyLoginDialog with its platform code (1
            // WeChat, 2 Facebook, 3 Google), and the lambda runs the actual sign-in.
            sign_in_wechat -> {
                ThirdPartyLoginDialog(this, 1) {
                    // On completion the profile map goes to the presenter with code 1; cancel and
                    // error do nothing.
                    UMShareAPI.get(this@LoginActivity).getPlatformInfo(this@LoginActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                        override fun onComplete(p0: SHARE_MEDIA?, p1: Int, data: MutableMap<String, String>) {
                            thirdPartyLogin(1, data)
                        }

                        override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {}

                        override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {}

                        override fun onStart(p0: SHARE_MEDIA?) {}

                    })
                }.show()
            }
            sign_in_facebook -> {
                ThirdPartyLoginDialog(this, 2) {
                    UMShareAPI.get(this@LoginActivity).getPlatformInfo(this@LoginActivity, SHARE_MEDIA.FACEBOOK, object : UMAuthListener {
                        override fun onComplete(p0: SHARE_MEDIA?, p1: Int, data: MutableMap<String, String>) {
                            Log.d("login", "FACEBOOK-----------成功了---------")
                            thirdPartyLogin(2, data)
                        }
                        override fun onError(p0: SHARE_MEDIA?, p1: Int, throwable: Throwable?) {
                            Log.d("login", "FACEBOOK-----------失败:${throwable?.message}")
                        }
                        override fun onStart(p0: SHARE_MEDIA?) {
                            Log.d("login", "FACEBOOK-----------授权开始")
                        }
                        override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {}
                    })
                }.show()
            }
            // Google sign-in has no listener here; its result comes back through onActivityResult
            // under RC_SIGN_IN.
            sign_in_gmail -> {
                ThirdPartyLoginDialog(this, 3) {
                    OAuthUtils.initGoogle(this).signIn(RC_SIGN_IN)
                }.show()
            }
        }
    }
    /**
     * Sends both the WeChat and the Facebook profile maps to the presenter, which answers through
     * loginSuccess or onLoginFailed.
     */
    fun thirdPartyLogin(platform: Int, parameters: MutableMap<String, String>){
        mPresenter.thirdPartyLogin(platform,parameters)
    }
    override fun onUploadWechatSucceed(url: String, str: ThirdPartyVo?) {

    }

    override fun onSignUpSuccess(result: RespResult<Any>, name: String, password: String) {

    }

    /**
     * Runs for every returned activity; only RC_SIGN_IN is read as a Google result here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.w("", "onActivityResult------------")
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
        // Passed on for every request code, RC_SIGN_IN included, so the Umeng listeners set up in
        // onClick receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * getResult throws ApiException when sign-in failed, and the status code is logged. On success
     * the account is only read into a local.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w("", "signInResult:failed code=" + e.statusCode)
        }

    }


    override fun registerResult(result: Boolean) {}

    override fun sendCode(result: Boolean) {

    }

    // This screen has no id field; like LoginActivityNew it shows the server's message.
    override fun onCheckKandidateIdResult(msg: String, code: Int) {
        ToastUtil.showShort(msg)
    }

    /**
     * Called after a language is chosen. It relaunches LoginActivityNew in a new task and clears
     * this activity and the rest of the back stack, so no screen from the old task stays behind.
     */
    private fun rasetApp() {
        val intent = Intent(this, LoginActivityNew::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Sets the language label from MultiLanguageUtil's current type; any type other than English,
     * simplified Chinese or Japanese leaves the label as the layout set it.
     */
    private fun showLanguage() {
        when (MultiLanguageUtil.getInstance().languageType) {
            LanguageType.LANGUAGE_EN -> {
                tv_language.text = "English"
            }
            LanguageType.LANGUAGE_CHINESE_SIMPLIFIED -> {
                tv_language.text = "中文"
            }
            LanguageType.LANGUAGE_JAPANESE -> {
                tv_language.text = "日本語"
            }
        }
    }

}
