/*
 * Loads the signed-in user and the link states in parallel and shows them in five rows. load()
 * starts both requests, and their replies can come back through initUserInfo and
 * onGetThirdPartyBindStatus in either order. Each reply stores its half and redraws all four
 * labels from both halves. Bind and unbind results refetch only the link states, while a
 * refreshAccount event reruns load(). A platform sign-in started in link() reports back through
 * its UMAuthListener once onActivityResult hands the result to Umeng.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.MyAccountContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdPartyBindStatusBean
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.MyAccountPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.widget.dialog.CommonDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_my_account.*
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * Account and linked accounts: the phone and e-mail rows open the unbind flow when bound and the
 * bind screen otherwise; WeChat (platform 1) and Facebook (platform 2) are linked through Umeng
 * or unlinked after a confirmation; the last row deletes the account. BindPhone/BindEmail post
 * "refreshAccount" when done, which reloads both the user and the link states.
 */
class MyAccountActivity(private val layoutById: Int = R.layout.activity_my_account) :
    BaseActivity<MyAccountPresenter>(), MyAccountContract.View, View.OnClickListener {

    /**
     * Both start as defaults so render() can run on whichever reply lands first; the half not yet
     * loaded shows its default values.
     */
    private var user = UserVo()
    private var status = ThirdPartyBindStatusBean()

    /**
     * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor
     * Android uses to create the activity, and the layout is then activity_my_account.
     */
    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.account_security_center)
        rl_phone.setOnClickListener(this)
        rl_email.setOnClickListener(this)
        rl_wechat.setOnClickListener(this)
        rl_facebook.setOnClickListener(this)
        rl_account_cancel.setOnClickListener(this)
        // The posted value is ignored; each event reloads both the user and the link states.
        LiveEventBus.get("refreshAccount", Int::class.java).observe(this, Observer { load() })
        load()
    }

    private fun load() {
        mPresenter.getUsers()
        mPresenter.getThirdPartyBindStatus()
    }

    override fun initUserInfo(t: RespResult<UserVo>) {
        // A failed or empty reply keeps the previous user and skips render(), so the rows keep
        // their last text.
        if (t.code != RxUtil.SUCCESS || t.data == null) {
            ToastUtil.showShort(t.message)
            return
        }
        user = t.data
        render()
    }

    override fun onGetThirdPartyBindStatus(data: ThirdPartyBindStatusBean) {
        status = data
        render()
    }

    /**
     * Prefers phone and falls back to mobile when phone is null or empty: phone null and mobile
     * "555" gives "555".
     */
    private fun phone() = user.phone.orEmpty().ifEmpty { user.mobile.orEmpty() }

    /** Bound rows show the number or address; unbound ones invite binding. */
    private fun render() {
        tv_phone.text = if (status.phone) phone() else getString(R.string.bind_phone)
        tv_email.text = if (status.email) user.email.orEmpty() else getString(R.string.bind_email)
        // These two rows use fixed labels rather than string resources and never show the linked
        // account itself.
        tv_wechat.text = if (status.wechat) "已绑定" else "未绑定"
        tv_facebook.text = if (status.facebook) "已绑定" else "未绑定"
    }

    override fun onBindSuccess(type: Int, t: RespResult<Any>) {
        // Only a successful bind refetches the link states; a failure shows the server message
        // instead of the success text.
        ToastUtil.showShort(if (t.code == RxUtil.SUCCESS) getString(R.string.bind_success) else t.message)
        if (t.code == RxUtil.SUCCESS) mPresenter.getThirdPartyBindStatus()
    }

    override fun onUnBindSuccess(t: RespResult<Any>) {
        // Unlike binding, the server's message is shown for success and failure alike.
        ToastUtil.showShort(t.message)
        if (t.code == RxUtil.SUCCESS) mPresenter.getThirdPartyBindStatus()
    }

    override fun onClick(v: View) {
        when (v) {
            rl_phone -> if (status.phone) {
                // The unbind screens receive the current value as oldPhone or oldEmail, while the
                // bind screens get no extras.
                startActivity(Intent(this, UnBindPhoneActivity::class.java).putExtra("oldPhone", phone()))
            } else {
                startActivity(rl_phone, BindPhoneActivity::class.java)
            }
            rl_email -> if (status.email) {
                startActivity(Intent(this, UnbindEmailActivity::class.java).putExtra("oldEmail", user.email.orEmpty()))
            } else {
                startActivity(rl_email, BindEmailActivity::class.java)
            }
            // 1 and 2 are the platform codes sent to the presenter for both bind and unbind.
            rl_wechat -> link(1, SHARE_MEDIA.WEIXIN, status.wechat)
            rl_facebook -> link(2, SHARE_MEDIA.FACEBOOK, status.facebook)
            rl_account_cancel -> startActivity(rl_account_cancel, AccountCancelActivity::class.java)
        }
    }

    /**
     * A bound platform is unlinked once the user confirms; otherwise its sign-in runs and the
     * openid it returns is linked to this account.
     */
    private fun link(platform: Int, media: SHARE_MEDIA, bound: Boolean) {
        if (bound) {
            // Unbinding waits for confirmation; dismissing the dialog does nothing.
            CommonDialog(this, "确定解除绑定吗？", { mPresenter.unBind(platform) }, {}).show()
            return
        }
        UMShareAPI.get(this).getPlatformInfo(this, media, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {}

            override fun onComplete(p: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                val openId = data?.get("openid")
                // A sign-in that returns no openid counts as failed, and no bind request is made.
                if (openId.isNullOrEmpty()) ToastUtil.showShort("授权失败")
                else mPresenter.bindThirdPartyPlatform(platform, openId)
            }

            override fun onError(p: SHARE_MEDIA?, action: Int, throwable: Throwable?) {
                ToastUtil.showShort("授权失败")
            }

            override fun onCancel(p: SHARE_MEDIA?, action: Int) {
                ToastUtil.showShort("取消授权")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this, the UMAuthListener in link() does not receive the sign-in screen's result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
