/*
 * Lets the user edit their phone, WeChat and email contact details. On start the presenter loads
 * the current values, and initUser fills the three fields with them. Tapping next sends the typed
 * values back through the presenter. setContactResult receives the outcome, and a success triggers
 * a refresh event before the screen closes.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ContactContract
import cn.garberio.kandidate.pojo.UserVo
import cn.garberio.kandidate.presenter.ContactPresenter
import cn.garberio.kandidate.utils.ToastUtil

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_contact_info.*

/**
 * 联系方式
 */
class ContactActivity(
    override var toolBarTitle: String? = "联系方式"
) : BaseActivity<ContactPresenter>(),ContactContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_contact_info

    override fun initViewAndData(savedInstanceState: Bundle?) {
        mPresenter.getInfo()
        tv_next.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val email=et_mail.text.toString()
        val wechat=et_wechat.text.toString()
        val phone=et_phone.text.toString()
        // Values are sent exactly as typed, without trimming or checks, in the order phone,
        // wechat, email.
        mPresenter.setContact(phone,wechat,email)
    }

    override fun setContactResult(result: Boolean) {
        // A false result shows nothing and leaves the screen open.
        if (result){
            ToastUtil.show("修改成功")
            //通知刷新
            LiveEventBus.get("getKolInfo",String::class.java).post("")
            finish()
        }
    }

    override fun initUser(user: UserVo) {
        // Null values are skipped, so that field keeps whatever it already shows; the email field
        // is filled from email2.
        user.mobile?.let { et_phone.setText(it) }
        user.wechat?.let { et_wechat.setText(it) }
        user.email2?.let { et_mail.setText(it) }
    }
}
