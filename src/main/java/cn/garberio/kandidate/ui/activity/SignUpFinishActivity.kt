/*
 * Shows the last sign-up step: it greets the user with the referral id from the launching intent,
 * then on confirm submits either a third-party or an account registration through the presenter,
 * using values carried in that intent's extras. When the presenter reports success,
 * onSignUpSuccess runs the server login callback, fetches IM credentials over Retrofit, logs in to
 * the JMessage client with them, and opens MainActivity while finishing this screen. The
 * change-account action hands all extras back to AddNameActivity with is_finish set.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SignUpSuccessContract
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.SignUpFinishPresenter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.LoginUtils
import cn.garberio.kandidate.widget.SuccessConsumer

import kotlinx.android.synthetic.main.activity_signup_finish.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse

class SignUpFinishActivity(private val layoutById: Int = R.layout.activity_signup_finish) :
    BaseActivity<SignUpFinishPresenter>(), SignUpSuccessContract.View, View.OnClickListener {


    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val recommendId = intent.getStringExtra("recommend_id")
        tv_welcome.text = String.format(getString(R.string.welcome_kandidate), recommendId)
        // All three views share this activity as their listener, and onClick tells them apart by
        // view instance.
        bt_continue.setOnClickListener(this)
        tv_change_account.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            iv_back -> {
                finish()
            }
            bt_continue -> {
                // Every value below comes from this bundle; the non-null assertions require the
                // bundle, and on the account path all five strings, to be present.
                val extras = intent.extras
                val account = extras?.getString("account")
                val recommendId = extras?.getString("recommend_id")
                val verificationCode = extras?.getString("verification_code")
                val type = extras?.getString("type")
                val password = extras?.getString("password")


                // 是否是第三方注册
                val isThirdParty = extras?.getBoolean("is_third_party", false)!!
                if (isThirdParty) {
                    // The parcelled ThirdPartyVo stored under "parameters" gets its referral id
                    // and password overwritten with the extras' values before it is submitted.
                    val thirdPartyVo = intent.getParcelableExtra<ThirdPartyVo>("parameters")
                    // 设置默认的推荐人
                    thirdPartyVo?.kandidateid = recommendId
                    thirdPartyVo?.password = password
                    mPresenter.thirdPartySignUp(thirdPartyVo!!)
                } else {
                    mPresenter.signUp(
                        account!!,
                        type!!,
                        recommendId!!,
                        password!!,
                        verificationCode!!
                    )

                }

            }
            tv_change_account -> {
                // 返回改名界面
                val intent = Intent(this, AddNameActivity::class.java)
                // The activity's own extras bundle is changed in place to add is_finish=true and
                // then copied into the new intent, so AddNameActivity gets back the same account,
                // password and referral id.
                intent.putExtras(getIntent().extras!!.apply {
                    putBoolean("is_finish", true)
                })
                startActivity(intent)

                // Finishing removes this screen, so returning from AddNameActivity does not land
                // here again.
                finish()
            }
        }
    }


    override fun onSignUpSuccess(user: UserVo, account: String, password: String) {
        // The server login callback runs synchronously here, before the IM credential request is
        // made.
        LoginUtils.serverLoginCallback.invoke(user, account, password)
        RetrofitUtils.getJGInfo().runOnMainThread().subscribeX(SuccessConsumer<Map<String, String>>({ data ->
            val account1 = data.data?.get("user")
            val password1 = data.data?.get("password")

            val basicCallback = object : BasicCallback() {
                // Runs after this activity has finished, hence applicationContext. It proceeds only
                // when responseCode is zero.
                override fun gotResult(responseCode: Int, p1: String?) {
                    if (responseCode != 0) return
                    // 极光登录结果的回调
                    LoginUtils.jgLoginCallback.invoke(
                        user.nickname as String, user.header as String, applicationContext
                    ){
                        // The IM credentials are only stored once jgLoginCallback invokes this
                        // trailing block.
                        GenApp.preferencesHelper.saveConfig("jg_account", account1)
                        GenApp.preferencesHelper.saveConfig("jg_password", password1)
                    }
                }
            }

            JMessageClient.login(account1, password1, basicCallback)
        })
        )

        // MainActivity is started right away and does not wait for the asynchronous IM login to
        // finish.
        startActivity(bt_continue, MainActivity::class.java)
        finish()
    }
}
