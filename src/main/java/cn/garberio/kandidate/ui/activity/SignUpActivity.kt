/*
 * Runs the sign-up screen, where a user registers with a phone number or an email address: it
 * requests a verification code, checks it with the server, then passes the account, code and
 * channel on to the next screen. The isPhoneLogin flag, set by switchSignUp, decides which input
 * is read, which send-code request is made and which type string is sent. initViewAndData wires
 * the click handlers, fills in the language label and the terms text, and registers with the app
 * event bus; onDestroy unregisters. onClick routes every tap by view identity, and network results
 * arrive through subscribeX on the main thread.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SignUpContract
import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.presenter.SignUpPresenter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.SelectLanguageDialog

import com.pelnodor.languagelib.LanguageType
import com.pelnodor.languagelib.MultiLanguageUtil
import com.luck.picture.lib.PictureSelector

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_sign_up.*

import org.greenrobot.eventbus.Subscribe

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.net.HttpErrorHelper
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * The layout id is a constructor parameter with a default, and getLayoutById returns it, so the
 * base activity inflates activity_sign_up unless another id is passed.
 */
class SignUpActivity(private val layoutById: Int = R.layout.activity_sign_up) :
    BaseActivity<SignUpPresenter>(), SignUpContract.View, View.OnClickListener {

    companion object {
        /**
         * getVerificationCode uses these codes to choose between the SMS request and the email
         * request; onClick passes TYPE_EMAIL whenever isPhoneLogin is false.
         */
        private const val TYPE_PHONE = 0
        private const val TYPE_EMAIL = 1
    }

    /**
     * This starts as true, and switchSignUp(isPhoneLogin) in initViewAndData applies it, so the
     * screen opens in phone mode. After that it changes only through switchSignUp.
     */
    var isPhoneLogin = true
    var birthday: Long = 0
    var avatar: String = ""
    var countryStr: String = ""

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // This registration is paired with the unregister call in onDestroy; without that call the
        // bus would keep a reference to the destroyed activity.
        GenApp.bus.register(this)
        iv_arrow.setOnClickListener(this)
        tv_sign_up.setOnClickListener(this)
        rl_language.setOnClickListener(this)
        ll_quick_login.setOnClickListener(this)
        ll_base_login.setOnClickListener(this)
        ll_agreement_policy.setOnClickListener(this)
        tv_send_verification.setOnClickListener(this)
        showLanguage()
        showTerms()
        switchSignUp(isPhoneLogin)

    }

    /**
     * This starts checked. The sign-up branch of onClick refuses to continue while it is false,
     * and tapping ll_agreement_policy flips it together with its icon.
     */
    private var isCheckPolicy: Boolean = true

    override fun registerSuccess() {
        // The login screen receives status 1 in its extras, and this screen then finishes, so
        // pressing back does not return to sign-up.
        val dataBundle = Bundle()
        dataBundle.putInt("status", 1)
        startActivity(
            this@SignUpActivity,
            tv_sign_up,
            LoginActivityNew::class.java,
            dataBundle
        )
        this.finish()
    }

    /**
     * Turns the two marker strings inside the agreement sentence into tappable, recoloured ranges
     * that open the terms or privacy page in WebViewActivity. The localized sentence must contain
     * both marker strings, because indexOf returns -1 for a missing one and that start would be an
     * invalid span position. Only the first occurrence of each marker is linked.
     */
    fun showTerms() {
        val string: String =
            getString(R.string.tip_sign_up_you_agree_abide_kandidate_agreement_policy)
        var termsOfServices = getString(R.string.marks_terms_of_services)
        var privacyPolicy = getString(R.string.marks_privacy_policy)
        val ss = SpannableStringBuilder(string)
        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    // The page address is built from Contact.HOST plus a fixed path, and the
                    // tapped marker text is passed as the page title.
                    bundle.putString("uri", Contact.HOST + "share/protocol");
                    bundle.putString("title", termsOfServices)
                    startActivity(
                        this@SignUpActivity,
                        tv_tip_terms,
                        WebViewActivity::class.java,
                        bundle
                    )
                }
            },
            string.indexOf(termsOfServices),
            string.indexOf(termsOfServices) + termsOfServices.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(object :
            UnderlineSpan() {
            // Through this subclass, the span only sets the blue_D5 colour on the marked range and
            // turns off the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = top.sydedor.appcore.extention.ofColor(this@SignUpActivity, R.color.blue_D5)
                ds.isUnderlineText = false
            }
        }, string.indexOf(termsOfServices),
            string.indexOf(termsOfServices) + termsOfServices.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("uri", Contact.HOST + "share/privacy");
                    bundle.putString("title", privacyPolicy)
                    startActivity(
                        this@SignUpActivity,
                        tv_tip_terms,
                        WebViewActivity::class.java,
                        bundle
                    )
                }
            },
            string.indexOf(privacyPolicy),
            string.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(object :
            UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = top.sydedor.appcore.extention.ofColor(this@SignUpActivity, R.color.blue_D5)
                ds.isUnderlineText = false
            }
        }, string.indexOf(privacyPolicy),
            string.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv_tip_terms.text = ss
        // ClickableSpan receives taps only when the TextView uses a link movement method; without
        // this line the marked ranges would be coloured but would not respond.
        tv_tip_terms.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onClick(v: View?) {
        // Views are compared by reference, and each branch returns, so one tap runs at most one
        // action. Taps on any other view do nothing.
        if (v === iv_arrow) {
            finish()
            return
        }
        if (v === ll_quick_login) {
            // ll_quick_login switches to phone mode and ll_base_login to email mode; see
            // switchSignUp for which content block each one shows.
            switchSignUp(true)
            return
        }
        if (v === ll_base_login) {
            switchSignUp(false)
            return
        }

        if (v === ll_agreement_policy) {
            isCheckPolicy = !isCheckPolicy
            if (isCheckPolicy) {
                iv_agreement_policy.setImageResource(R.mipmap.ic_recharge_selected)
            } else {
                iv_agreement_policy.setImageResource(R.mipmap.ic_recharge_normal)
            }
            return
        }

        // Reads the phone field or the email field, depending on the mode. Input that is empty
        // after trimming stops with a toast, and no request is sent.
        if (v === tv_send_verification) {
            var target = ""
            if (isPhoneLogin) {
                target = et_phone_number.getText().toString().trim()
                if (target.isEmpty()) {
                    ToastUtil.showShort(getString(R.string.please_enter_phone_number))
                    return
                }
            } else {
                target = et_email.getText().toString().trim()
                if (target.isEmpty()) {
                    ToastUtil.showShort(getString(R.string.please_enter_email))
                    return
                }
            }

            // CommonUtils.verificationCodeCallback is called with the send button only after the
            // server reports success.
            getVerificationCode(target, if (!isPhoneLogin) TYPE_EMAIL else TYPE_PHONE,CommonUtils.verificationCodeCallback)
            return
        }

        if (v === tv_sign_up) {
            // The checks run in a fixed order: agreement, then the phone or email field, then the
            // verification code. The first one that fails shows its toast and ends the tap.
            if (!isCheckPolicy) {
                ToastUtil.showShort(R.string.tip_please_agree_terms_service_terms_service)
                return
            }

            var target = ""
            var phone = ""
            var email = ""
            if (isPhoneLogin) {
                phone = et_phone_number.getText().toString().trim()
                if (phone.isEmpty()) {
                    ToastUtil.showShort(getString(R.string.please_enter_phone_number))
                    return
                }
                target = phone
            } else {
                email = et_email.getText().toString().trim()
                if (email.isEmpty()) {
                    ToastUtil.showShort(getString(R.string.please_enter_email))
                    return
                }
                target = email
            }
            val verificationCode = et_verification_code.getText().toString().trim()
            if (verificationCode.isEmpty()) {
                ToastUtil.showShort(getString(R.string.please_enter_verification_code))
                return
            }
            //校验验证码
            subscribeX(
                runOnMainThread(
                    RetrofitUtils.validateSignUpCode(
                        target,
                        if (isPhoneLogin) "phone" else "email",
                        verificationCode
                    )
                ),
                succeed = SuccessConsumer({
                    val bundle = Bundle()
                    val account =
                        if (isPhoneLogin) phone.takeIf { it.isNotEmpty() } else email.takeIf { it.isNotEmpty() }
                    val string = if (isPhoneLogin) "phone" else "email"
                    bundle.putString("account", account)
                    bundle.putString("verification_code", verificationCode)
                    bundle.putString("type", string)
                    startActivity(
                        this@SignUpActivity,
                        tv_sign_up,
                        AddNameActivity::class.java,
                        bundle
                    )
                    // This screen finishes once AddNameActivity has been started, so back from the
                    // next step skips sign-up.
                    this.finish()

                }, postCallback = {
                    ToastUtil.showShort(it.msg as String)
                }),
                error = Consumer { HttpErrorHelper.ofMsg(it) }
            )
            return
        }
        if (v === rl_language) {
            // The dialog runs rasetApp after a new language is chosen.
            SelectLanguageDialog(this, {
                rasetApp()
            }).show()
            return
        }
    }


    private fun getVerificationCode(emailOrPhone: String, type: Int,callback:(TextView)->Unit) {
        // Any type other than TYPE_PHONE sends an email code.
        if (type == TYPE_PHONE) {
            // Both branches treat any response code other than RxUtil.SUCCESS as a failure and
            // show the server message, which must then be non-null. The send button is passed to
            // the callback only on success.
            subscribeX(
                runOnMainThread(RetrofitUtils.sendSmsCode(emailOrPhone)),
                object : Consumer<BaseResponse<Any>> {
                    override fun accept(response: BaseResponse<Any>) {
                        if (response.code != RxUtil.SUCCESS) {
                            ToastUtil.showShort(response.msg!!)
                        } else {
                            ToastUtil.showShort(this@SignUpActivity.getString(R.string.verification_code_sent))
                            callback(tv_send_verification)
                        }
                    }
                },
                error = Consumer { HttpErrorHelper.ofMsg(it) }
            )
        } else {
            subscribeX(
                runOnMainThread(RetrofitUtils.sendEmailCode(emailOrPhone)),
                object : Consumer<BaseResponse<Any>> {
                    override fun accept(response: BaseResponse<Any>) {
                        if (response.code != RxUtil.SUCCESS) {
                            ToastUtil.showShort(response.msg!!)
                        } else {
                            ToastUtil.showShort(R.string.verification_code_sent)
                            callback(tv_send_verification)


                        }
                    }
                },
                error = Consumer { HttpErrorHelper.ofMsg(it) }
            )
        }
    }


    /**
     * isBase = true selects phone mode and shows ll_base_content. Tab colours swap: in phone mode
     * the quick tab text is black_33 and the base tab text is black_8B. The quick slider is
     * visible and the base slider is invisible, so it keeps its space. isBase = false reverses all
     * of this and shows ll_quick_content. Focus moves to the block that is now visible.
     */
    private fun switchSignUp(isBase: Boolean) {
        if (isBase) {
            isPhoneLogin = true
            ll_base_content.visibility = View.VISIBLE
            ll_quick_content.visibility = View.GONE
            ll_base_content.requestFocus()
            tv_quick_login_tab.setTextColor(
                top.sydedor.appcore.extention.ofColor(
                    this,
                    R.color.black_33
                )
            )
            tv_base_login_tab.setTextColor(
                top.sydedor.appcore.extention.ofColor(
                    this,
                    R.color.black_8B
                )
            )
            v_quick_slider.visibility = View.VISIBLE
            v_base_slider.visibility = View.INVISIBLE

        } else {
            isPhoneLogin = false
            ll_base_content.visibility = View.GONE
            ll_quick_content.visibility = View.VISIBLE
            ll_quick_content.requestFocus()
            tv_quick_login_tab.setTextColor(
                top.sydedor.appcore.extention.ofColor(
                    this,
                    R.color.black_8B
                )
            )
            tv_base_login_tab.setTextColor(
                top.sydedor.appcore.extention.ofColor(
                    this,
                    R.color.black_33
                )
            )
            v_quick_slider.visibility = View.INVISIBLE
            v_base_slider.visibility = View.VISIBLE
        }
    }

    /**
     * 更新语言成功后发起的通知
     */
    private fun rasetApp() {

        // Clearing the task and starting the sign-in screen and this screen again recreates both
        // with the newly chosen language, and back still leads to sign-in.
        val login = Intent(this, LoginActivity::class.java)
        //重置语言在Intent里面添加设置。
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivities(arrayOf(login, Intent(this, SignUpActivity::class.java)))

    }

    /**
     * 根据获取的langeIndex，来适配语言
     */
    private fun showLanguage() {
        // Language types other than these three leave tv_language with its text from the layout.
        var langeIndex = MultiLanguageUtil.getInstance().languageType
        when (langeIndex) {
            LanguageType.LANGUAGE_EN -> tv_language.setText("English")
            LanguageType.LANGUAGE_CHINESE_SIMPLIFIED -> tv_language.setText("中文")
            LanguageType.LANGUAGE_JAPANESE -> tv_language.setText("日本語")
        }

    }

    /**
     * 选择图片回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The result for request 2000 is read as a PictureSelector result. Only the first
            // selected item is used, and nothing is uploaded when the list is empty.
            2000 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.isNotEmpty()) {
                    // On Android Q and newer, androidQToPath is sent to the presenter instead of
                    // path.
                    val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        selectList[0].androidQToPath
                    } else {
                        selectList[0].path
                    }
                    mPresenter.uploadImg(path)
                }
            }
        }
    }


    @Subscribe
    fun message(msgEvent: MessageDataEvent) {
        when (msgEvent.msg) {
            "country" -> {
                // A "country" event must carry a CityVo, because the cast throws for any other
                // payload. A null name is stored as an empty string. Events with other msg values
                // change nothing.
                countryStr = (msgEvent.data as CityVo).name ?: ""

            }
            "输入密码" -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, and then the bus subscription taken in initViewAndData is
        // released, so no further events reach this instance.
        GenApp.bus.unregister(this)
    }


    override fun onUploadImgSucceed(path: String) {
    }
}
