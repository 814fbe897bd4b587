/*
 * Shows a back arrow and a language row. Tapping the row opens SelectLanguageDialog, whose
 * callback restarts this screen through rasetApp. showLanguage labels the row with the current
 * language from MultiLanguageUtil.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.widget.dialog.SelectLanguageDialog
import com.pelnodor.languagelib.LanguageType
import com.pelnodor.languagelib.MultiLanguageUtil
import kotlinx.android.synthetic.main.activity_forgot.*

class ForgotActivity :
    BaseActivity<RxPresenter<BaseView>>(), View.OnClickListener {
    override fun getLayoutById() = cn.garberio.kandidate.R.layout.activity_forgot

    override fun initViewAndData(savedInstanceState: Bundle?) {

        iv_arrow.setOnClickListener(this);
        rl_language.setOnClickListener(this);
        showLanguage()
    }

    // Matches the clicked view against the synthetic view references, so clicks from any other
    // view do nothing.
    override fun onClick(v: View?) {
        when (v) {
            iv_arrow -> {
                finish();
            }
            rl_language -> {
               var  dialog = SelectLanguageDialog(this){
                   rasetApp()
                }
                dialog.show();
            }
        }
    }

    // Starts a new ForgotActivity with CLEAR_TOP and CLEAR_TASK, so initViewAndData runs again and
    // showLanguage shows the language picked in the dialog.
    fun rasetApp() {
        val intent = Intent(this, ForgotActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun showLanguage() {
        // 1: English, 2: Chinese, 3: Japanese
        when (MultiLanguageUtil.getInstance().languageType) {
            LanguageType.LANGUAGE_EN -> {
                tv_language.text = "English"
            }
            LanguageType.LANGUAGE_CHINESE_SIMPLIFIED -> {
                tv_language.text = "中文"
            }
            LanguageType.LANGUAGE_JAPANESE -> {
                tv_language.text = "日本語"
            }
        }
    }
}
