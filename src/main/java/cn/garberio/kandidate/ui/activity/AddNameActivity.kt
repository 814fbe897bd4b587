/*
 * Handles the sign-up step where the user picks an id. The id is checked against a pattern, then
 * either passed on to the password screen or sent to the presenter for a server check. onNewIntent
 * stores the "is_finish" flag and merges the new extras into the activity's own intent, so later
 * reads of intent.extras see the account, type, password, code and third-party values. After a
 * good check, onCheckSuccess starts a third-party or regular sign-up. onSignUpSuccess then runs
 * the login callbacks, starts the JMessage login and opens the main screen.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.AddNameContract
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.AddNamePresenter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.LoginUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import kotlinx.android.synthetic.main.activity_add_name.*
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.toast.ToastUtil
import java.util.regex.Pattern

class AddNameActivity :
    BaseActivity<AddNamePresenter>(), AddNameContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_add_name

    /**
     * Set only in onNewIntent from the "is_finish" extra, and false on a fresh launch. When true,
     * Continue asks the server to check the id instead of opening the password screen.
     */
    private var mCheckKandidateId: Boolean = false

    override fun initViewAndData(savedInstanceState: Bundle?) {
        bt_continue.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mCheckKandidateId = intent!!.getBooleanExtra("is_finish", false)
        // Copies the new extras into the activity's intent, because onClick and onCheckSuccess
        // read values from getIntent().extras, not from the intent passed here.
        getIntent().putExtras(intent)
        val recommendId = intent.getStringExtra("recommend_id")
        // A recommended id fills the field, and the cursor moves to its end so the user can keep
        // typing.
        if (!recommendId.isNullOrEmpty()) {
            et_enter_your_kandidate.setText(recommendId)
            et_enter_your_kandidate.setSelection(et_enter_your_kandidate.text.length)
        }
    }

    override fun onClick(v: View?) {
        val kandidateId = et_enter_your_kandidate.text.toString()
        // The pattern is checked for every non-back click, so an empty id is rejected too.
        if (v != iv_back) {
            // 2-20 letters, digits, dots or underscores; not only digits and not only dots/underscores
            val pattern =
                Pattern.compile("(?!.*^\\d+$)(?!.*^[._]+$)^[0-9A-Za-z._]{2,20}$")
            if (!pattern.matcher(kandidateId).matches()) {
                ToastUtil.showShort("KandidateId不符合规则")
                return
            }
        }
        if (v == iv_back) {
            finish()
        } else if (v == bt_continue) {
            // The presenter answers through onCheckSuccess or onCheckFailed.
            if (mCheckKandidateId) {
                mPresenter.checkKandidateId(kandidateId)
            } else {
                // The typed id is stored under "kandidate_id" and the whole bundle is forwarded,
                // so the password screen gets every value gathered so far.
                val extras = intent.extras
                extras?.putString("kandidate_id", kandidateId)
                val intent = Intent(this, EnterPasswordActivity::class.java)
                intent.putExtras(extras!!)
                startActivity(intent)
            }
        }

    }

    override fun onCheckSuccess(kandidateId: String) {
        tv_enter_error_hint.visibility = View.GONE
        // Each value used below must be in the merged extras. A missing account, type, password,
        // code or third-party "parameters" makes the matching !! throw.
        val extras = intent.extras
        val account = extras?.getString("account")
        val verificationCode = extras?.getString("verification_code")
        val type = extras?.getString("type")
        val password = extras?.getString("password")
        val isThirdParty = extras!!.getBoolean("is_third_party", false)
        if (isThirdParty) {
            val parameters = intent.getParcelableExtra<ThirdPartyVo>("parameters")
            // On the third-party path the checked id is written into the parcelable parameters and
            // only those are sent. The other extras are not read on this path.
            parameters?.kandidateid = kandidateId
            mPresenter.thirdPartySignUp(parameters!!)
        } else {
            mPresenter.signUp(
                account!!,
                type!!,
                kandidateId,
                password!!,
                verificationCode!!
            )
        }

    }

    override fun onCheckFailed() {
        // Only reveals the hint. The user stays on this screen to edit the id and tap Continue
        // again.
        tv_enter_error_hint.visibility = View.VISIBLE
    }

    override fun onSignUpSuccess(user: UserVo, account: String, password: String) {
        LoginUtils.serverLoginCallback.invoke(user, account, password)
        // The response's data map supplies the "user" and "password" keys passed to
        // JMessageClient.login. A missing key passes null.
        RetrofitUtils.getJGInfo().runOnMainThread()
            .subscribeX (SuccessConsumer<Map<String, String>>({
                val infoMap = it.data
                JMessageClient.login(
                    infoMap?.get("user"),
                    infoMap?.get("password"),
                    object : BasicCallback(){
                        // jgLoginCallback runs only when JMessage returns responseCode 0.
                        override fun gotResult(responseCode: Int, description: String?) {
                            if (responseCode != 0) return
                            LoginUtils.jgLoginCallback.invoke(
                                user.nickname as String, user.header as String, applicationContext
                            ) {

                            }
                        }
                    }
                )
            }))

        // Runs right after the request is subscribed, so the main screen opens and this one closes
        // without waiting for the JMessage login.
        startActivity(bt_continue, MainActivity::class.java)
        finish()
    }

}
