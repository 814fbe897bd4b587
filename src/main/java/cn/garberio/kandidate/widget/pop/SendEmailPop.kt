/*
 * Centred popup that asks for an email address and passes the entered text to onCheck before
 * closing. An empty field only shows a toast and keeps the popup open.
 */
package cn.garberio.kandidate.widget.pop

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import cn.garberio.kandidate.R
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.utils.getTxt
import com.lxj.xpopup.core.CenterPopupView
import top.sydedor.appcore.core.GenApp

class SendEmailPop(context: Context,private val onCheck: (String) -> Unit) : CenterPopupView(context) {

    private var email = ""

    override fun onCreate() {
        super.onCreate()
        // The field is prefilled only when the stored "EMAIL2" value is non-empty, and nothing
        // here writes that preference back.
        email = GenApp.preferencesHelper.getStringConfig("EMAIL2")
        if (email.isNotEmpty()){
            findViewById<AppCompatEditText>(R.id.editET).setText(email)
        }
        findViewById<AppCompatButton>(R.id.sendEmail).setOnClickListener {
            if (findViewById<AppCompatEditText>(R.id.editET).getTxt().isEmpty()){
                ToastUtil.showShort("请输入邮箱地址")
            }else{
                email = findViewById<AppCompatEditText>(R.id.editET).getTxt()
                onCheck(email)
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.send_email_pop
    }
}
