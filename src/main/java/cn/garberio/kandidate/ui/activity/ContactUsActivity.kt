/*
 * Shows a feedback form in which the user picks a category, enters a contact email and writes a
 * message. The six category buttons share one click handler, which clears them all, checks the
 * tapped one and records its numeric type. The send button checks the input in a fixed order, then
 * calls presenter.feedback. The presenter answers through sendSuccess, which reacts to specific
 * response codes.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ContactUsContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.presenter.ContactUsPresenter
import cn.garberio.kandidate.utils.RegexUtil

import kotlinx.android.synthetic.main.activity_contact_us.*

import top.sydedor.appcore.util.toast.ToastUtil

class ContactUsActivity :BaseActivity<ContactUsPresenter>(), ContactUsContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_contact_us

    /**
     * The value -1 means no category has been chosen yet, and the send handler refuses to continue
     * while it stays -1.
     */
    private var type = -1

    override fun sendSuccess(t: RespResult<Any>) {
        // Code 1 confirms and closes the form; 1006 shows the server's message. Any other code
        // gives no feedback and keeps the form open.
        when(t.code){
            1->{
                ToastUtil.showShort("反馈成功")
                finish()
            }
            1006->{
                ToastUtil.showShort(t.message)
            }
        }
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        tv_title.text=getString(R.string.feedback)

        rb_read.setOnClickListener(this)
        rb_post.setOnClickListener(this)
        rb_shop.setOnClickListener(this)
        rb_explore.setOnClickListener(this)
        rb_map.setOnClickListener(this)
        rb_other.setOnClickListener(this)

        tv_send_code.setOnClickListener {
            // The checks run in this order and stop at the first failure: category, then email
            // present, then email format, then content present.
            if (type == -1) {
                ToastUtil.showShort("请选择类型")
                return@setOnClickListener
            }
            // Trimming makes input that is only whitespace count as empty.
            val email = et_email.text.toString().trim()
            val content = et_content.text.toString().trim()

            if (email.isEmpty()) {
                ToastUtil.showShort("请输入邮箱")
                return@setOnClickListener
            }

            if (!RegexUtil.isEmail(email)) {
                ToastUtil.showShort("邮箱格式不对")
                return@setOnClickListener
            }

            if (content.isEmpty()) {
                ToastUtil.showShort("请输入反馈信息")
                return@setOnClickListener
            }
            mPresenter.feedback(type, email, content)
        }
    }

    override fun onClick(v: View?) {
        // Clearing every button first leaves at most one checked after the click.
        clearAllRadio()
        // The clicked view is compared against each button; a view that matches none leaves every
        // button unchecked and the type unchanged.
        when(v){
            rb_read-> {type = 1
                rb_read.isChecked = true}
            rb_post-> {type = 2
                rb_post.isChecked = true}
            rb_shop-> {type = 2
                rb_shop.isChecked = true}
            rb_explore-> {type = 3
                rb_explore.isChecked = true}
            rb_map-> {type = 4
                rb_map.isChecked = true}
            rb_other-> {type = 5
                rb_other.isChecked = true}
        }
    }

    private fun clearAllRadio() {
        rb_read.isChecked = false
        rb_post.isChecked = false
        rb_shop.isChecked = false
        rb_explore.isChecked = false
        rb_map.isChecked = false
        rb_other.isChecked = false
    }
}
