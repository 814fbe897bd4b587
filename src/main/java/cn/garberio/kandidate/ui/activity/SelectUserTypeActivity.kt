/*
 * Lets the user pick an account type or change the app language before logging in. Each account
 * card opens LoginActivityNew with a "status" extra, 1 for the general user card and 2 for the
 * business user card. The language row opens a SelectLanguageDialog whose callback calls rasetApp
 * to start this screen again with clearing flags. showLanguage fills in the label for the current
 * language.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.widget.dialog.SelectLanguageDialog

import com.pelnodor.languagelib.LanguageType
import com.pelnodor.languagelib.MultiLanguageUtil

import kotlinx.android.synthetic.main.activity_select_user_type.*

import top.sydedor.appcore.extention.startActivity

class SelectUserTypeActivity(private val layoutById: Int = R.layout.activity_select_user_type) :
    BaseActivity<RxPresenter<BaseView>>(), View.OnClickListener {

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        iv_card_general_user.setOnClickListener(this)
        iv_card_business_user.setOnClickListener(this)
        rl_language.setOnClickListener(this)
        showLanguage()
    }

    override fun onClick(v: View?) {
        // The branches match v by equality against the synthetic view references, so a null or
        // unregistered view runs no branch.
        when (v) {
            iv_card_general_user -> {
                val bundle = Bundle()
                bundle.putInt("status", 1)
                startActivity(iv_card_general_user, LoginActivityNew::class.java, bundle)
            }
            iv_card_business_user -> {
                val bundle = Bundle()
                bundle.putInt("status", 2)
                startActivity(iv_card_business_user, LoginActivityNew::class.java, bundle)
            }
            rl_language -> {
                SelectLanguageDialog(this,{
                    rasetApp()
                }).show()
            }
        }
    }

    /**
     * 重启整个APP
     */
    fun rasetApp() {
        val restartIntent = Intent(this, SelectUserTypeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(restartIntent)
    }

    fun showLanguage() {
        // Any language type other than English, Simplified Chinese or Japanese leaves tv_language
        // with the text the layout gave it.
        val languageType: Int = MultiLanguageUtil.getInstance().languageType
        if (languageType == LanguageType.LANGUAGE_EN) {
            tv_language.text = "English"
        } else if (languageType == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED) {
            tv_language.text = "中文"
        } else if (languageType == LanguageType.LANGUAGE_JAPANESE) {
            tv_language.text = "日本語"
        }
    }

}
