/*
 * Lets the user pick English, Japanese or simplified Chinese, with the current choice highlighted
 * on open. A tap stores a language code in GenApp, switches MultiLanguageUtil, notifies the
 * presenter and restarts the task at MainActivity so open screens are rebuilt. Each branch sets
 * the GenApp code and the LanguageType separately, so adding a language means keeping both in
 * step.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.SelectLanguageContract
import cn.garberio.kandidate.presenter.SelectLanguagePresenter

import com.pelnodor.languagelib.LanguageType
import com.pelnodor.languagelib.MultiLanguageUtil

import kotlinx.android.synthetic.main.activity_select_language.*

import top.sydedor.appcore.core.GenApp

class SelectLanguageActivity :
        BaseActivity<SelectLanguagePresenter>(), SelectLanguageContract.View, View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_select_language

    override fun initViewAndData(savedInstanceState: Bundle?) {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)

        tv_title.text = getString(R.string.title_language)
        rl_english.setOnClickListener(this)
        rl_japanese.setOnClickListener(this)
        rl_chinese.setOnClickListener(this)
        showLanguage()
    }

    // 1 = English, 2 = Chinese, 3 = Japanese
    private fun showLanguage() {
        // Only the row of the active language is recolored. Any other type matches no branch and
        // leaves all three rows in their default color.
        val language = MultiLanguageUtil.getInstance().languageType
        when (language) {
            LanguageType.LANGUAGE_EN -> tv_language_english.setTextColor(resources.getColor(R.color.blue_D5))
            LanguageType.LANGUAGE_CHINESE_SIMPLIFIED -> tv_language_chinese.setTextColor(resources.getColor(R.color.blue_D5))
            LanguageType.LANGUAGE_JAPANESE -> tv_language_japanese.setTextColor(resources.getColor(R.color.blue_D5))
        }
    }

    /**
     * The presenter update and restart below run after every branch, so the app restarts even when
     * the tapped row is already the active language.
     */
    override fun onClick(v: View) {
        when (v) {
            rl_english -> {
                // Each short code stored in GenApp pairs with the LanguageType set in the same
                // branch.
                GenApp.lang = "en"
                MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_EN)
                mPresenter.updateLanguage()
            }
            rl_japanese -> {
                GenApp.lang = "ja"
                MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_JAPANESE)
            }
            rl_chinese -> {
                GenApp.lang = "zh"
                MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_CHINESE_SIMPLIFIED)
            }
        }

        mPresenter.updateLanguage()

        rasetApp()
    }

    /**
     * CLEAR_TASK (effective only with NEW_TASK) finishes every activity, so MainActivity (singleTask)
     * is created again, building its views under the new language.
     */
    private fun rasetApp() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Left empty, so this screen takes nothing from initData.
     */
    override fun initData(data: Any) {
    }
}
