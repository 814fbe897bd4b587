/*
 * Collects a new password twice and lets the user show or hide each field. Pressing continue asks
 * the presenter to check the kandidate_id passed in the launching intent. The presenter then calls
 * back either onCheckSuccess, which signs up through the normal or third-party path, or
 * onCheckFailed, which forwards the extras plus a recommend id and the password to
 * SignUpFinishActivity. After sign-up succeeds, onSignUpSuccess logs in to the server, fetches
 * chat credentials for a JMessageClient login and opens MainActivity.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.EnterPasswordContract
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.EnterPasswordPresenter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.LoginUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import kotlinx.android.synthetic.main.activity_enter_password.*
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * The layout id is a constructor default, so getLayoutById returns activity_enter_password unless
 * another value is passed.
 */
class EnterPasswordActivity(private val layoutById: Int = R.layout.activity_enter_password): BaseActivity<EnterPasswordPresenter>(), EnterPasswordContract.View, View.OnClickListener {

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        tv_continue.setOnClickListener(this)
        iv_password_hidden_1.setOnClickListener(this)
        iv_password_hidden_2.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when{
            v == iv_back -> finish()

            v==tv_continue -> {
                // If the kandidate_id extra is missing or empty, the tap does nothing and shows no
                // message.
                intent.getStringExtra("kandidate_id")?.let {
                    if (it.isNotEmpty()){
                        mPresenter.checkKandidateId(it)
                    }
                }

            }

            v==iv_password_hidden_1 -> {
                // This must equal the exact combined flag value. Any other input type, such as a
                // different starting type from the layout, falls to the else branch, so the first
                // tap hides the text instead of showing it.
                if (et_current_password.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT){
                    iv_password_hidden_1.setImageResource(R.mipmap.ic_psd_show)
                    et_current_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                }else{
                    iv_password_hidden_1.setImageResource(R.mipmap.ic_psd_blank)
                    et_current_password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
            }

            // Same toggle as above, for the re-entered password field.
            v==iv_password_hidden_2 -> {
                if (et_reenter_password.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT){
                    iv_password_hidden_2.setImageResource(R.mipmap.ic_psd_show)
                    et_reenter_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                }else{
                    iv_password_hidden_2.setImageResource(R.mipmap.ic_psd_blank)
                    et_reenter_password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                }
            }
        }
    }

    override fun onCheckSuccess() {

        // These extras come from the activity that launched this screen. The account, type and
        // verification_code extras are needed only on the non-third-party path.
        val bundle = intent.extras
        val account = bundle?.getString("account")
        val kandidate_id = bundle?.getString("kandidate_id")
        val verification_code = bundle?.getString("verification_code")
        val type = bundle?.getString("type")
        val password = getPassword()
        // If the intent has no extras, the non-null assertion throws before the password is
        // checked.
        val isThirdParty = bundle!!.getBoolean("is_third_party", false)
        // getPassword has already shown a toast for an empty, missing or mismatched entry, so
        // returning silently is enough.
        if (password.isEmpty()) {
            return
        }
        when{
            isThirdParty ->{
                // The parcelable's kandidateid and password fields are overwritten before it is
                // sent. If the extra is missing, the assertion on the next call throws.
                val parameters = intent.getParcelableExtra<ThirdPartyVo>("parameters")
                parameters?.let{
                    it.kandidateid =kandidate_id!!
                    it.password=password
                }
                mPresenter.thirdPartySignUp(parameters!!)
            }
            else->{
                // All four extras must be present, or the non-null assertions throw.
                mPresenter.signUp(account!!,type!!,kandidate_id!!,password,verification_code!!)
            }
        }
    }

    /**
     * Returns the trimmed password only when both fields are non-empty and equal after trimming,
     * for example "abc " and "abc" give "abc". Otherwise it shows a toast and returns "", which
     * every caller treats as abort.
     */
    private fun getPassword(): String {
        var password = et_current_password.text.toString()
        password=password.trim()
        var confirmPassword = et_reenter_password.text.toString()
        confirmPassword=confirmPassword.trim()
        if(password.isEmpty()){
            ToastUtil.showShort(getString(R.string.please_enter_your_password))
            return ""
        }
        if(confirmPassword.isEmpty()){
            ToastUtil.showShort(getString(R.string.please_enter_your_confirm_password))
            return ""
        }
        if(confirmPassword!=password){
            ToastUtil.showShort("两次输入密码不一致")
            return ""
        }
        return confirmPassword
    }

    /**
     * The recommend id is added before the password is checked. If getPassword returns "", the
     * screen stays open and nothing is sent on.
     */
    override fun onCheckFailed(recommendId: String) {
        val intent = Intent(this,SignUpFinishActivity::class.java)
        val bundle = this.intent.extras
        bundle?.putString("recommend_id",recommendId)
        val password = getPassword()
        if (password.isEmpty()){
            return
        }
        bundle?.putString("password",password)
        intent.putExtras(bundle!!)
        startActivity(intent)
        finish()
    }

    /**
     * MainActivity starts and this screen finishes right away, without waiting for the credentials
     * request or the chat login below. Those callbacks run later.
     */
    override fun onSignUpSuccess(user: UserVo,account:String,password:String) {
        // 进行登录
        LoginUtils.serverLoginCallback(user,account,password)
        //获取极光账号，进行JMessageClient 进行登录
        RetrofitUtils.getJGInfo().runOnMainThread().subscribeX(SuccessConsumer({
            val userName = it.data?.get("user")
            val password = it.data?.get("password")
            JMessageClient.login(userName, password, object : BasicCallback() {
                override fun gotResult(code: Int, message: String?) {
                    // A non-zero result code means the chat login failed, so the credentials are
                    // not saved.
                    if (code != 0) return
                    LoginUtils.jgLoginCallback(user.nickname as String,user.header as String,applicationContext){
                        GenApp.preferencesHelper.saveConfig("jg_account", userName)
                        GenApp.preferencesHelper.saveConfig("jg_password", password)
                    }
                }
            })
        }))
        //跳转到主页
        startActivity(tv_continue, MainActivity::class.java)
        finish()
    }

}
