/*
 * Shows the account security screen with one row that opens a confirmation dialog. Confirming
 * calls the presenter's accountCancel, and the presenter reports success through cancelSuccess.
 * cancelSuccess resets the session fields on GenApp, clears stored preferences, logs out of
 * JMessageClient and opens LoginActivityNew.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.jpush.im.android.api.JMessageClient
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.AccountCancelContract
import cn.garberio.kandidate.presenter.AccountCancelPresenter
import cn.garberio.kandidate.utils.asResColor
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.dialog.CuDialog

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.startActivity

class AccountCancelActivity(private val layoutId: Int = R.layout.activity_account_cancel) :
        BaseActivity<AccountCancelPresenter>(), AccountCancelContract.View, View.OnClickListener {

    override fun getLayoutById(): Int = layoutId

    /**
     * Built on the first tap, reused on later taps, and dropped in onDestroy.
     */
    private var cancelDialog: CuDialog? = null

    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_black_back)
        findViewById<TextView>(R.id.tv_title).run {
            text = getString(R.string.account_security_center)
        }
        findViewById<RelativeLayout>(R.id.accountCancel).setOnClickListener(this)
    }

    /**
     * Local session state and the messaging login are cleared before the login screen starts.
     */
    override fun cancelSuccess() {
        ToastUtil.showShort("Success!")
        GenApp.sUid = 0
        GenApp.pins = 0
        GenApp.page = 0
        GenApp.clear()
        GenApp.preferencesHelper.clear()
        JMessageClient.logout()
        startActivity(findViewById<RelativeLayout>(R.id.accountCancel), LoginActivityNew::class.java)
    }

    override fun onDestroy() {
        cancelDialog = null
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.accountCancel)) {
            // The builder chain binds to the new CuDialog, so it runs only while cancelDialog is
            // null.
            cancelDialog = cancelDialog ?: CuDialog(this)
                    .setTitle(getString(R.string.warm_tip))
                    .setMsg(getString(R.string.account_cancel))
                    .setCancel(getString(R.string.cancel))
                    .setSure(getString(R.string.enter))
                    .setSureColor(R.color.cl_49a0d5.asResColor())
                    .setOnCancelListener { }
                    .setOnSureListener { mPresenter.accountCancel() }
            cancelDialog?.show()
        }
    }

}
