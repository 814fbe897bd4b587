/*
 * Runs a sign-in and sign-up screen with three routes: password login, a two-step registration by
 * phone or email, and third-party authorization through UMShareAPI. Taps are routed through
 * onClick to local validation helpers, which call mPresenter. The presenter answers through the
 * LoginContract.View callbacks below, which switch layouts or finish the flow. registerType,
 * isCheckUserAgree, recommend and the thirdPartyVo/isThirdParty pair are shared between the click
 * handlers and those callbacks. After any successful login, loginJG fetches chat credentials and
 * signs in to JMessageClient, while MainActivity replaces the task stack.
 */
package cn.garberio.kandidate.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.LoginContract
import cn.garberio.kandidate.net.HttpRequest
import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.DLApiResponse
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.TabBean
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.LoginPresenter
import cn.garberio.kandidate.startActivityAndClearAll
import cn.garberio.kandidate.utils.JsonUtil
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.asResDrawable
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.LoginUtils
import cn.garberio.kandidate.widget.dialog.RetrievePasswordDialog
import cn.garberio.kandidate.widget.dialog.SelectLanguageDialog
import cn.garberio.kandidate.widget.dialog.ThirdCodeDialog
import cn.garberio.kandidate.widget.dialog.ThirdPartyLoginDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pelnodor.languagelib.MultiLanguageUtil
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.orhanobut.logger.Logger
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_login_new.*

import top.sydedor.appcore.core.GenApp

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Android uses to create the activity; layoutById is then the activity_login_new layout.
 */
class LoginActivityNew(private val layoutById: Int = R.layout.activity_login_new) : BaseActivity<LoginPresenter>(), View.OnClickListener, LoginContract.View, TextWatcher {

    override fun getLayoutById(): Int = layoutById

    /**
     * Tabs are set up before the listeners, because the tab listeners write registerType and
     * isCheckUserAgree, which the click handlers read. The activity itself is the TextWatcher for
     * the registration account field, so its onTextChanged receives that field's edits.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        initTab()
        initContainer()
        initPolicy()
        tv_login_open.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        tv_register_open.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_forgot_password.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)
        iv_pass_word.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_wechat.setOnClickListener(this)
        tv_language.setOnClickListener(this)
        et_user_name_register.addTextChangedListener(this)
        iv_pass_word_create.setOnClickListener(this)
        iv_pass_word_confirmation.setOnClickListener(this)
        tv_register_create.setOnClickListener(this)
        iv_id_failed.setOnClickListener(this)
        initListener()
        showLanguage()
    }

    /**
     * Each edit of the ID field clears the previous check result and, when the text is non-empty,
     * asks the presenter to check it again, so a request goes out on every change.
     * onCheckKandidateIdResult later paints the result.
     */
    private fun initListener() {
        et_id.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                iv_id_failed.visibility = View.GONE
                view_id.setBackgroundColor(resources.getColor(R.color.cl_ef))
                val kandidateId = et_id.text.toString()
                if (kandidateId.isEmpty()) {
                    tv_id_server_info.visibility=View.GONE
                }
                // The suggestion row stays visible only while the field exactly equals the last
                // suggested ID. For example, after code 1010 sets recommend to "abc" and fills the
                // field, the row shows; typing one more character hides it.
                layout_recommend_id.visibility=if (recommend==kandidateId) View.VISIBLE else View.GONE
                if (kandidateId.isNotEmpty())
                    mPresenter.checkKandidateId(kandidateId)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // This resets the error look already during the edit, before afterTextChanged runs.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                iv_id_failed.visibility = View.GONE
                view_id.setBackgroundColor(resources.getColor(R.color.cl_ef))
            }

        })
    }

    /**
     * Each linked phrase is found inside the full localized sentence with indexOf, so every
     * translation of the sentence must contain both phrase strings verbatim. If it doesn't,
     * indexOf returns -1 and setSpan gets an invalid range. Tapping a phrase opens WebViewActivity
     * with a server page path and the phrase as its title.
     */
    private fun initPolicy() {
        val policy = getString(R.string.tip_sign_up_you_agree_abide_kandidate_agreement_policy)
        val userAgreement = getString(R.string.marks_terms_of_services)
        val privacyPolicy = getString(R.string.marks_privacy_policy)
        val str = SpannableStringBuilder(policy)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val b = Bundle()
                b.putString("uri", Contact.HOST + "share/protocol")
                b.putString("title", userAgreement)
                startActivity(WebViewActivity::class.java, b)
            }
        }, policy.indexOf(userAgreement), policy.indexOf(userAgreement) + userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Covers the same range as the clickable span above and recolors that text to blue_D5.
        str.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.blue_D5)
                ds.isUnderlineText = false   // Remove the default underline
            }
        }, policy.indexOf(userAgreement), policy.indexOf(userAgreement) + userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val b = Bundle()
                b.putString("uri", Contact.HOST + "share/privacy")
                b.putString("title", privacyPolicy)
                startActivity(WebViewActivity::class.java, b)
            }
        }, policy.indexOf(privacyPolicy), policy.indexOf(privacyPolicy) + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.blue_D5)
                ds.isUnderlineText = false   // Remove the default underline
            }
        }, policy.indexOf(privacyPolicy), policy.indexOf(privacyPolicy) + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_policy.text = str
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tv_policy.movementMethod = LinkMovementMethod.getInstance()
        //去除点击后背景高亮
        tv_policy.highlightColor = resources.getColor(R.color.transparent)
    }

    /**
     * Removing queued messages stops the countdown callback from touching views after destruction.
     * Nulling the handler makes later loopTime calls no-ops, through its safe call.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * The cast requires container's parent to be a RelativeLayout. The height is 80% of the
     * screen, rounded: a 2000 px screen gives 1600.
     */
    private fun initContainer() {
        container.layoutParams = (container.layoutParams as RelativeLayout.LayoutParams).also {
            it.height = (CommonUtils.getScreenHeight(this) * 0.8).roundToInt()
        }
    }

    private lateinit var homeTabs: ArrayList<CustomTabEntity>
    private lateinit var registerTabs: Array<String>
    /**
     * Holds 0 while the login tab is active and 1 while the register tab is active. The
     * third-party button requires the terms checkbox only in state 1.
     */
    private var isCheckUserAgree: Int = 0
    private fun initTab() {
        // Tab order matters: position 0 is login and position 1 is register, matching onTabSelect
        // and the currentTab values set in onClick.
        homeTabs = arrayListOf<CustomTabEntity>(TabBean(getString(R.string.login)), TabBean(getString(R.string.register)))
        registerTabs = arrayOf(getString(R.string.phone), getString(R.string.email))
        register_tab.setTabData(registerTabs)
        register_tab.setOnTabSelectListener(object : OnTabSelectListener {
            // Position 0 selects phone registration and any other position selects email. The text
            // already typed in the account field is kept.
            override fun onTabSelect(position: Int) { registerType = if (position == 0) Constant.REGISTER_PHONE else Constant.REGISTER_EMAIL }
            override fun onTabReselect(position: Int) {}
        })
        login_register_tab.setTabData(homeTabs)
        login_register_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                layout_register.visibility = if (position == 1) View.VISIBLE else View.GONE
                layout_login.visibility = if (position == 0) View.VISIBLE else View.GONE
                isCheckUserAgree = position
            }

        })
    }

    /**
     * Language types 1, 2 and 3 get a native-language label; any other value leaves the label as
     * the layout defines it.
     */
    private fun showLanguage() {
        when (MultiLanguageUtil.getInstance().getLanguageType()) {
            1 -> {
                tv_language.text = "English"
            }
            2 -> {
                tv_language.text = "中文"
            }
            3 -> {
                tv_language.text = "日本語"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        // Dispatch is by view identity against the synthetic view references.
        when (v) {
            // isCheckUserAgree is set here directly, as well as in the tab listener.
            tv_login_open -> {
                container.visibility = View.VISIBLE
                layout_login.visibility = View.VISIBLE
                iv_back.visibility = View.VISIBLE
                login_register_tab.currentTab = 0
                isCheckUserAgree = 0
            }
            tv_login -> {
                login()
            }
            tv_register_open -> {
                container.visibility = View.VISIBLE
                layout_register.visibility = View.VISIBLE
                iv_back.visibility = View.VISIBLE
                login_register_tab.currentTab = 1
                isCheckUserAgree = 1
            }
            tv_register -> {
                register()
            }
            // The dialog returns the account, the new password, the type and the code; the same
            // newPassword value fills two presenter arguments.
            tv_forgot_password -> {
                RetrievePasswordDialog(this, type = 1) { account, newPassword, type, verificationCode ->
                    mPresenter.findPwd(account, newPassword, newPassword, type, verificationCode)
                }.show()
            }
            tv_send_code -> {
                send()
            }
            iv_pass_word -> {
                showOrHidePassword(et_pass_word, iv_pass_word)
            }
            // Closing the panel while the create-user step is open also clears the ID and password
            // fields and drops any third-party data. The next registration then starts from the
            // first step as a normal sign-up.
            iv_back -> {
                container.visibility = View.GONE
                layout_login.visibility = View.GONE
                layout_register.visibility = View.GONE
                iv_back.visibility = View.GONE
                if (layout_create_user.visibility == View.VISIBLE) {
                    layout_create_user.visibility = View.GONE
                    et_id.setText("")
                    et_pass_word_create.setText("")
                    et_pass_word_confirmation.setText("")
                    layout_recommend_id.visibility=View.GONE
                    tv_id_server_info.visibility=View.GONE
                    layout_login_register.visibility = View.VISIBLE
                    isThirdParty = false
                    thirdPartyVo = null
                }
            }
            // When the register tab is active, third-party login is blocked until the terms
            // checkbox is ticked; from the login tab it proceeds at once.
            iv_wechat -> {
                if (isCheckUserAgree == 1) {
                    if (!check_register.isChecked) {
                        ToastUtil.showShort(R.string.tip_please_agree_terms_service_terms_service)
                        return
                    } else {
                        loginWechat()
                    }
                } else {
                    loginWechat()
                }
            }
            tv_language -> {
                // After a language is picked, this screen is started again with the stack cleared,
                // so its strings are loaded again.
                SelectLanguageDialog(this) {
                    startActivityAndClearAll(this, LoginActivityNew::class.java)
                }.show()
            }
            iv_pass_word_create -> {
                showOrHidePassword(et_pass_word_create, iv_pass_word_create)
            }
            iv_pass_word_confirmation -> {
                showOrHidePassword(et_pass_word_confirmation, iv_pass_word_confirmation)
            }
            tv_register_create -> {
                createRegister()
            }
            // Setting the text to null fires the ID watcher, which hides this icon and resets the
            // underline.
            iv_id_failed -> {
                et_id.setText(null)
                tv_id_server_info.visibility = View.GONE
            }
        }
    }

    /**
     * Filled from the authorization map in onLoginFailed and completed in createRegister. It is
     * cleared by iv_back or by an empty ThirdCodeDialog result.
     */
    private var thirdPartyVo: ThirdPartyVo? = null
    /**
     * Becomes true only after ThirdCodeDialog returns a phone or a code; createRegister uses it to
     * pick the third-party sign-up path.
     */
    private var isThirdParty: Boolean = false
    /**
     * Second registration step. The contact and code are read from the first-step fields, which
     * still hold their text because that layout is only hidden. On the third-party path the chosen
     * ID and password go into thirdPartyVo and the avatar upload starts; onUploadWechatSucceed
     * then triggers the actual sign-up.
     */
    private fun createRegister() {
        val contact = et_user_name_register.text.toString().trim()
        val kandidateId = et_id.text.toString().trim()
        val pass = et_pass_word_create.text.toString()
        val confirmPass = et_pass_word_confirmation.text.toString()
        val code = et_code.text.toString().trim()
        if (TextUtils.isEmpty(kandidateId)) {
            ToastUtil.showShort(R.string.id_must_not_empty)
            return
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.showShort(R.string.please_enter_your_password)
            return
        }
        if (TextUtils.isEmpty(confirmPass)) {
            ToastUtil.showShort(R.string.please_enter_your_confirm_password)
            return
        }
        if (pass != confirmPass) {
            ToastUtil.showShort(R.string.two_password_inconsistent)
            return
        }
        if (isThirdParty) {
            if (thirdPartyVo == null)
                ToastUtil.showShort("微信授权错误，请重试")
            thirdPartyVo!!.kandidateid = kandidateId
            thirdPartyVo!!.password = pass
            // upload head image
            uploadThirdHeader(thirdPartyVo)
        } else {
            // The registerType constant is turned into the "phone" or "email" string that the
            // presenter receives.
            mPresenter.signUp(contact, if (registerType == Constant.REGISTER_PHONE) "phone" else "email", kandidateId.trim(),
                    pass,
                    code)
        }
    }

    /**
     * The dialog's confirm action checks that the platform app is installed before asking
     * UMShareAPI for the profile. On completion the raw profile map goes to the presenter with
     * type 1.
     */
    private fun loginWechat() {
        ThirdPartyLoginDialog(this@LoginActivityNew, type = 1) {
            val umShareApi = UMShareAPI.get(this@LoginActivityNew)
            if (umShareApi.isInstall(this@LoginActivityNew, SHARE_MEDIA.WEIXIN)) {
                umShareApi.getPlatformInfo(this@LoginActivityNew, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                        mPresenter.thirdPartyLogin(1, data)
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                        ToastUtil.showShort("取消授权")
                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                        ToastUtil.showShort("授权失败")
                    }

                    override fun onStart(platform: SHARE_MEDIA?) {
                    }

                })
            } else {
                ToastUtil.showShort("尚未安装微信")
            }
        }.show()
    }

    /**
     * The current transformation method decides the direction. A password field becomes plain
     * text, shown by the ic_psd_show icon; anything else is masked again.
     */
    private fun showOrHidePassword(et: EditText, iv: ImageView) {
        if (et.transformationMethod is PasswordTransformationMethod) {
            iv.setImageResource(R.mipmap.ic_psd_show)
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            iv.setImageResource(R.mipmap.ic_psd_blank)
            et.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * Kept in fields so loginSuccess can hand the exact credentials to serverLoginCallback once
     * the presenter replies.
     */
    private var userName = ""
    private var password = ""

    /**
     * The values are checked for emptiness only and are not trimmed, so surrounding spaces are
     * sent as typed.
     */
    private fun login() {
        userName = et_user_name_login.text.toString()
        password = et_pass_word.text.toString()
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(getString(R.string.username_not_null_toast))
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(getString(R.string.password_not_null_toast))
            return
        }
        mPresenter.login(userName, password)
    }

    /**
     * First registration step: the terms checkbox comes first, then field validation, and then the
     * presenter verifies the account and code. registerResult(true) switches to the create-user
     * layout.
     */
    private fun register() {
        if (!check_register.isChecked) {
            ToastUtil.showShort(R.string.tip_please_agree_terms_service_terms_service)
            return
        }
        if (!verifyRegister())
            return
        val account = et_user_name_register.text.toString().trim()
        val type = if (registerType == Constant.REGISTER_PHONE) "phone" else "email"
        val code = et_code.text.toString().trim()
        mPresenter.register(account, type, code)

    }

    /**
     * Queues message 0 one second later; the handler callback below drives the countdown from
     * these messages.
     */
    private fun loopTime() {
        handler?.sendEmptyMessageDelayed(0, 1000)
    }

    private val DEFAULT_WAIT_TIME = 60
    /**
     * Counts down for the resend button and is restored to DEFAULT_WAIT_TIME when the countdown
     * ends.
     */
    private var waitTime = DEFAULT_WAIT_TIME

    /**
     * Each tick shows the current value, then decrements. Starting from 60, the label reads "60 s"
     * down to "2 s". On the tick that shows "1 s" the value reaches 0, so the same callback
     * replaces the label with the send text, re-enables the button and resets waitTime to 60.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private var handler: Handler? = Handler(Handler.Callback {
        tv_send_code.text = "$waitTime s"
        waitTime--
        if (waitTime > 0) {
            loopTime()
        } else {
            tv_send_code.text = getString(R.string.send)
            tv_send_code.isClickable = true
            tv_send_code.isEnabled = true
            waitTime = DEFAULT_WAIT_TIME
        }
        false
    })

    /**
     * The account is checked as typed, while send trims it first. A phone account must be exactly
     * 11 characters; an email account must pass CommonUtils.isEmail. An unknown registerType skips
     * the format check.
     */
    private fun verifyRegister(): Boolean {
        val account = et_user_name_register.text.toString()

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShort("${if (registerType == Constant.REGISTER_PHONE) "手机号码" else "邮箱"}不能为空")
            return false
        }
        val code = et_code
        if (TextUtils.isEmpty(code.text.toString())) {
            ToastUtil.showShort(R.string.please_enter_verification_code)
            return false
        }
        when (registerType) {
            Constant.REGISTER_PHONE -> {
                if (account.length != 11) {
                    ToastUtil.showShort(R.string.please_enter_phone_number)
                    return false
                }
            }
            Constant.REGISTER_EMAIL -> {
                if (!CommonUtils.isEmail(account)) {
                    ToastUtil.showShort(R.string.please_enter_email)
                    return false
                }
            }
            else -> {
            }
        }

        return true
    }

    private var registerType: Int = Constant.REGISTER_PHONE
    private var registerPhone: String = ""
    private var registerEmail: String = ""
    /**
     * Only a well-formed account reaches the presenter; for example, a 10-character phone number
     * stops at the length check. The countdown is not started here but in sendCode, once the
     * presenter confirms delivery.
     */
    private fun send() {
        val account = et_user_name_register.text.toString()
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShort("${if (registerType == Constant.REGISTER_PHONE) "手机号码" else "邮箱"}不能为空")
            return
        }

        val mAccount = account.trim()
        when (registerType) {
            Constant.REGISTER_PHONE -> {
                if (mAccount.length != 11) {
                    ToastUtil.showShort("请输入正确的手机号码")
                    return
                }
                mPresenter.sendSmsCode(mAccount)
            }
            Constant.REGISTER_EMAIL -> {
                if (!CommonUtils.isEmail(mAccount)) {
                    ToastUtil.showShort("请输入正确的邮箱")
                    return
                }
                mPresenter.sendEmailCode(mAccount)
            }
        }
    }

    /**
     * On false the layout is left unchanged, so the user stays on the first step.
     */
    override fun registerResult(result: Boolean) {
        if (result) {
            layout_login_register.visibility = View.GONE
            layout_create_user.visibility = View.VISIBLE
        }
    }


    /**
     * Disabling the button prevents repeat sends until the countdown handler re-enables it; the
     * first tick comes one second later.
     */
    override fun sendCode(result: Boolean) {
        if (result) {
            loopTime()
            tv_send_code.isEnabled = false
            tv_send_code.isClickable = false
        }
    }

    /**
     * The text goes into the phone or the email field, depending on which registration tab was
     * active at the moment of the edit.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (registerType == Constant.REGISTER_PHONE) {
            registerPhone = if (s.isNullOrEmpty()) "" else s.toString()
        } else {
            registerEmail = if (s.isNullOrEmpty()) "" else s.toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * loginJG runs asynchronously, so its chat login can still complete after this activity
     * finishes. That is why it hands applicationContext to the callback.
     */
    override fun loginSuccess(data: UserVo) {
        LoginUtils.serverLoginCallback.invoke(data, userName, password)
        loginJG(data)
        startActivityAndClearAll(this, MainActivity::class.java)
        finish()
    }

    /**
     * The last ID suggested with code 1010; the ID watcher compares the field against it.
     */
    private var recommend = ""

    override fun onSignUpSuccess(data: RespResult<Any>, account: String, password: String) {
        // Code 1 means the account was created, 1006 carries a message about the chosen ID, and
        // 1010 carries a suggested ID in data. Any other code is ignored.
        when (data.code) {
            1 -> {
                // For a normal sign-up, the new credentials are used for an ordinary login. For a
                // third-party sign-up, the user is built from data through a JSON round
                // trip.
                if (thirdPartyVo == null) {
                    mPresenter.login(account, password)
                } else {
                    Logger.d(data.data)
                    LoginUtils.serverLoginCallback.invoke(
                            JsonUtil.fromJson(JsonUtil.toJson(data.data), UserVo::class.java),
                            thirdPartyVo?.nickname.toString(),
                            thirdPartyVo?.password.orEmpty())
                    // The JSON round trip is done again here, so a second UserVo is built from the
                    // same data.
                    loginJG(JsonUtil.fromJson(JsonUtil.toJson(data.data), UserVo::class.java))
                    startActivityAndClearAll(this, MainActivity::class.java)
                    finish()
                }
            }
            1006 -> {
                tv_id_server_info.visibility = View.VISIBLE
                tv_id_server_info.text = data.message
                layout_recommend_id.visibility=View.GONE
            }

            1010 -> {
                tv_id_server_info.visibility = View.GONE
                layout_recommend_id.visibility=View.VISIBLE
                // recommend must be set before setText, because setText fires the ID watcher: it
                // finds the text equal to recommend, keeps the suggestion row visible and also
                // sends a check request.
                recommend=data.data.toString()
                et_id.setText(data.data.toString())
            }
            else -> {
            }
        }
    }

    /**
     * Credentials are fetched on the io scheduler and handled on the main thread. When the
     * response has no data, nothing further happens.
     */
    private fun loginJG(userVo: UserVo) {
        HttpRequest.instance().baseService.getJGInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CommonSubscriber<DLApiResponse<Map<String, String>>>() {
                    override fun onNext(t: DLApiResponse<Map<String, String>>) {
                        if (t.data != null) {
                            val tt = t.data
                            val account = tt?.get("user")
                            val jgPassword = tt?.get("password")
                            JMessageClient.login(account, jgPassword, object : BasicCallback() {
                                override fun gotResult(responseCode: Int, responseMessage: String?) {
                                    // jgLoginCallback is invoked only for responseCode 0. The
                                    // account is saved to preferences only from inside its
                                    // completion block.
                                    if (responseCode != 0) return
                                    LoginUtils.jgLoginCallback.invoke(
                                            userVo.nickname as String, userVo.header as String,
                                            applicationContext) {
                                        GenApp.preferencesHelper.saveConfig("jg_account", account)
                                        GenApp.preferencesHelper.saveConfig("jg_password", jgPassword)
                                    }
                                }
                            })
                        }
                    }
                })
    }


    /**
     * The image is loaded from the headimgurl of the thirdPartyVo field, not from the parameter,
     * and then compressed as JPEG at quality 100 into bytes for the presenter. Only
     * onResourceReady is overridden, so a failed load never reaches the upload.
     */
    private fun uploadThirdHeader(vo:ThirdPartyVo?) {
        Glide.with(this).asBitmap().load(thirdPartyVo?.headimgurl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val baos = ByteArrayOutputStream()
                resource.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val by = baos.toByteArray()
                mPresenter.uploadWechatHeader(by, vo)
            }
        })
    }

    /**
     * Created with no Looper argument during construction, so it posts to the thread that
     * constructed the activity.
     */
    private val mHandler = Handler()
    /**
     * The avatar URL is replaced with the uploaded one before sign-up. The sign-up call is posted,
     * so it runs on the handler's thread in a later message.
     */
    override fun onUploadWechatSucceed(url: String, info: ThirdPartyVo?) {
        thirdPartyVo?.headimgurl = url
        mHandler.post { mPresenter.thirdPartySignUp(thirdPartyVo!!) }
    }

    /**
     * Builds the pending third-party user from fixed keys of the authorization map and hides the
     * panel while ThirdCodeDialog is open. If both the phone and the code are empty, the pending
     * data is dropped. Otherwise only the phone is stored on thirdPartyVo, and the create-user
     * step opens directly, skipping the first registration step.
     */
    override fun onLoginFailed(type: Int, data: Map<String, String>) {
        thirdPartyVo = ThirdPartyVo(type, data["openid"], data["kandidateid"],
                data["password"], data["name"],
                data["profile_image_url"], data["unionid"])
        container.visibility = View.GONE
        ThirdCodeDialog(this) { phone, code ->
            if (phone.isNullOrEmpty() && code.isNullOrEmpty()) {
                thirdPartyVo = null
                isThirdParty = false
            } else {
                thirdPartyVo!!.phone = phone.orEmpty()
                isThirdParty = true
                container.visibility = View.VISIBLE
                layout_login_register.visibility = View.GONE
                layout_create_user.visibility = View.VISIBLE
            }
        }.show()
    }

    /**
     * Icon and text color follow whether code equals RxUtil.SUCCESS, while the underline gets
     * cl_ea4926 in both cases. The next edit of the ID field resets both through the watcher.
     */
    override fun onCheckKandidateIdResult(msg: String, code: Int) {
        tv_id_server_info.visibility = View.VISIBLE
        tv_id_server_info.text = msg
        if (code == RxUtil.SUCCESS) {
            iv_id_failed.setImageDrawable(R.mipmap.account_true.asResDrawable())
            tv_id_server_info.setTextColor(R.color.cl_04DD41.asResColor())
        } else {
            iv_id_failed.setImageDrawable(R.mipmap.icon_failed.asResDrawable())
            tv_id_server_info.setTextColor(R.color.cl_f35440.asResColor())
        }
        iv_id_failed.visibility = View.VISIBLE
        view_id.setBackgroundColor(resources.getColor(R.color.cl_ea4926))

    }

}
