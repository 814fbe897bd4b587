/*
 * Lets the user switch the app language among Chinese, Japanese and English. onCreate marks the
 * active language by showing its icon and drop-down views and hiding the other two pairs. Tapping
 * a row stores a short code in GenApp.lang, switches MultiLanguageUtil to the matching
 * LanguageType, runs confirmClick and dismisses. confirmClick is called only after updateLanguage
 * has been called.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.garberio.kandidate.R
import com.pelnodor.languagelib.LanguageType
import com.pelnodor.languagelib.MultiLanguageUtil
import kotlinx.android.synthetic.main.dialog_select_language.*
import top.sydedor.appcore.core.GenApp

/**
 *  描述 : app语言选择dialog
 */
class SelectLanguageDialog constructor(
    internal val context: Context,
    val confirmClick: (() -> Unit)
) : Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_language)
        // Touching outside closes the dialog without changing the language or calling
        // confirmClick.
        setCanceledOnTouchOutside(true)

        if (window != null) {
            val params = window!!.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.setGravity(Gravity.CENTER)
            window?.attributes = params
        }

        // language types: 1 = English, 2 = Chinese, 3 = Japanese
        when (MultiLanguageUtil.getInstance().languageType) {
            // If the current type matches none of the three branches, no visibility is set and the
            // layout's own defaults remain.
            LanguageType.LANGUAGE_CHINESE_SIMPLIFIED -> {
                iv_chinese_icon.visibility = View.VISIBLE
                iv_chinese_drop_down.visibility = View.VISIBLE
                iv_japanese_icon.visibility = View.GONE
                iv_japanese_drop_down.visibility = View.GONE
                iv_english_icon.visibility = View.GONE
                iv_english_drop_down.visibility = View.GONE
            }
            LanguageType.LANGUAGE_EN ->{
                iv_chinese_icon.visibility = View.GONE
                iv_chinese_drop_down.visibility = View.GONE
                iv_japanese_icon.visibility = View.GONE
                iv_japanese_drop_down.visibility = View.GONE
                iv_english_icon.visibility = View.VISIBLE
                iv_english_drop_down.visibility = View.VISIBLE
            }
            LanguageType.LANGUAGE_JAPANESE ->{
                iv_chinese_icon.visibility = View.GONE
                iv_chinese_drop_down.visibility = View.GONE
                iv_japanese_icon.visibility = View.VISIBLE
                iv_japanese_drop_down.visibility = View.VISIBLE
                iv_english_icon.visibility = View.GONE
                iv_english_drop_down.visibility = View.GONE
            }
        }

        // Each row pairs a code with a LanguageType: rl_zh uses "zh" and
        // LANGUAGE_CHINESE_SIMPLIFIED, rl_ja uses "ja" and LANGUAGE_JAPANESE, rl_en uses "en" and
        // LANGUAGE_EN. The code and the type must change together so GenApp.lang and
        // MultiLanguageUtil stay in step.
        rl_zh.setOnClickListener {
            GenApp.lang = "zh"
            MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_CHINESE_SIMPLIFIED)
           confirmClick.invoke()
            this.dismiss()
        }

        rl_ja.setOnClickListener {
            GenApp.lang = "ja"
            MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_JAPANESE)
            confirmClick.invoke()
            this.dismiss()
        }

        rl_en.setOnClickListener {
            GenApp.lang = "en"
            MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_EN)
            confirmClick.invoke()
            this.dismiss()
        }
    }
}
