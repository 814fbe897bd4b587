/*
 * Validates a change-password form, passes the old and new passwords to the presenter, and once
 * the presenter reports success through resetSuccess, wipes the stored session and opens the login
 * screen. The click handler is the only path into the presenter, and resetSuccess is the callback
 * side of that contract.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ResetPasswordContract
import cn.garberio.kandidate.presenter.ResetPasswordPresenter

import kotlinx.android.synthetic.main.activity_reset_password.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.toast.ToastUtil

class ResetPasswordActivity :
    BaseActivity<ResetPasswordPresenter>(), ResetPasswordContract.View,
    View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_reset_password


    /**
     * The presenter calls this after a successful reset. SUid, pins and page are set to 0, and
     * GenApp and its preferences are cleared before the login screen opens, so that screen starts
     * with none of the old session state.
     */
    override fun resetSuccess() {
        ToastUtil.showShort("重置密码成功，请重新登录")
        GenApp.setSUid(0)
        GenApp.setPins(0)
        GenApp.setPage(0)
        GenApp.clear()
        GenApp.preferencesHelper.clear()
        startActivity(tv_save, LoginActivityNew::class.java)
    }


    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        tv_title.text = getString(R.string.password)
        tv_save.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
        //重置密码
            tv_save -> {
                // Each input is trimmed, so a field holding only spaces counts as empty and no
                // leading or trailing spaces reach the presenter.
                val currentPassword = et_current_password.text.toString().trim()
                val newPassword = et_new_password.text.toString().trim()
                val reEnterPassword = et_reenter_password.text.toString().trim()
                // The checks run in order and stop at the first failure, so only one toast shows.
                // For example, an empty old password together with mismatched new ones yields only
                // the old-password message.
                if (currentPassword.isEmpty()) {
                    ToastUtil.showShort("请输入旧密码")
                    return
                }
                if (newPassword.isEmpty()) {
                    ToastUtil.showShort("请输入新密码")
                    return
                }
                if (reEnterPassword.isEmpty()) {
                    ToastUtil.showShort("请重新输入新密码")
                    return
                }
                // The comparison uses the trimmed text, so "abc " and "abc" count as matching.
                if (newPassword != reEnterPassword) {
                    ToastUtil.showShort("两次输入新密码不一致")
                    return
                }

                mPresenter.resetPassword(currentPassword, newPassword)

            }
        }
    }
}
