/*
 * Shows the invoice details passed from InvoiceActivity and submits the invoice request once an
 * email is entered. initViewAndData reads price, name, code and contact ids from the extras under
 * the keys InvoiceActivity writes, and finishes immediately when the price is zero. An empty code
 * marks a personal title and hides the tax row. Submit checks that the email is not empty, then
 * calls the presenter, which reports back through invoiceSuccess.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.InvoiceIssueContract
import cn.garberio.kandidate.presenter.InvoiceIssuePresenter

import kotlinx.android.synthetic.main.activity_invoice_issue.*

import top.sydedor.appcore.util.toast.ToastUtil

class InvoiceIssueActivity constructor(private val layoutById: Int = R.layout.activity_invoice_issue, override var toolBarTitle: String? = "发票信息") : BaseActivity<InvoiceIssuePresenter>(), InvoiceIssueContract.View {
    override fun getLayoutById(): Int {
        return layoutById
    }

    private var price: Float = 0.toFloat()
    private var name: String = ""
    private var code: String = ""
    private var contact: ArrayList<Int> = ArrayList()

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val intent = intent
        price = intent.getFloatExtra("price", 0f)
        name = intent.getStringExtra("name") ?: ""
        code = intent.getStringExtra("code") ?: ""
        contact = intent.getIntegerArrayListExtra("contact") as ArrayList<Int>
        // A zero price means the extra was missing (so the default 0f was used) or the selected
        // prices summed to zero; either way nothing is shown.
        if (price == 0f) {
            ToastUtil.showShort("数据错误，请稍后再试")
            finish()
            return
        }
        val isPersonal = code.isEmpty()
        layout_tax.visibility = if (isPersonal) View.GONE else View.VISIBLE
        tv_type.text = if (isPersonal) "个人/非企业抬头" else "公司抬头"

        (findViewById(R.id.tv_invoice) as TextView).text = name
        tv_tax.text = code
        // For example, a price of 300.5 is shown as "300.5元".
        tv_price.text = "$price" + "元"

        tv_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val emali = (findViewById(R.id.tv_email) as EditText).text.toString()
                if (emali.isEmpty()) {
                    ToastUtil.showShort("邮箱不能为空")
                    return;
                }
                // Sends the values read from the intent at start, not the text shown in the views,
                // together with the typed email.
                mPresenter.invoicing(1, name, price, contact, emali, code)
            }
        })
    }

    override fun invoiceSuccess(result: Boolean) {
        // A false result leaves the screen open, so the user can submit again.
        if (result) {
            ToastUtil.showShort("提交成功")
            finish()
        }
    }
}
