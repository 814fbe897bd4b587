/*
 * Shows the about screen, with a back toolbar, two rows that open WebViewActivity on pages under
 * Contact.HOST, and a row that asks the presenter for version data. The presenter answers through
 * initVersion, which either shows an update dialog or a toast. Accepting the dialog downloads the
 * APK through DownloadManager while a progress indicator stays up until the download ends. The
 * preference key "check/version" stores the last optional version offered, so that version is not
 * offered again.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.AboutUsContract
import cn.garberio.kandidate.net.api.Contact
import cn.garberio.kandidate.pojo.VersionVo
import cn.garberio.kandidate.presenter.AboutUsPresenter

import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import java.io.File

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * The layout id is a constructor parameter with a default, and getLayoutById hands it out.
 */
class AboutUsActivity(private val layoutId: Int = R.layout.activity_about_us) :
        BaseActivity<AboutUsPresenter>(), AboutUsContract.View, View.OnClickListener {

    override fun getLayoutById(): Int = layoutId

    override fun initViewAndData(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ic_black_back)
        findViewById<TextView>(R.id.tv_title).run {
            text = "关于我们"
        }
        // All three rows share this activity as listener, and onClick tells them apart.
        findViewById<RelativeLayout>(R.id.rl_terms_of_services).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_privacy_policy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.checkUpdate).setOnClickListener(this)
        findViewById<TextView>(R.id.versionTv).text = "2.6 >"
    }


    /**
     * Each branch matches only the exact view instance found again by its id, so a null or
     * unrelated view matches nothing and does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<RelativeLayout>(R.id.rl_terms_of_services) -> {
                val bundle = Bundle()
                // WebViewActivity receives the page address under "uri" and the heading under
                // "title".
                bundle.putString("uri", Contact.HOST + "share/protocol")
                bundle.putString("title", getString(R.string.terms_of_services))
                startActivity(findViewById<RelativeLayout>(R.id.rl_terms_of_services), WebViewActivity::class.java, bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_privacy_policy) -> {
                val bundle = Bundle()
                bundle.putString("uri", Contact.HOST + "share/privacy")
                bundle.putString("title", getString(R.string.privacy_policy))
                startActivity(findViewById<RelativeLayout>(R.id.rl_privacy_policy), WebViewActivity::class.java, bundle)
            }
            findViewById<LinearLayout>(R.id.checkUpdate) -> {
                // The result comes back through initVersion.
                mPresenter.getVersion()
            }
        }
    }

    /**
     * A dialog appears only if android is non-null, version differs from "v1.48", type is 2 or 3,
     * and version differs from the saved "check/version". For example, type 2 with version "v1.50"
     * and nothing saved shows the dialog and saves "v1.50", so the next check falls to the toast;
     * type 1 always falls to the toast.
     */
    override fun initVersion(data: VersionVo) {
        if (data.android != null && data.version != "v1.48") {
            if ((data.type == 2 || data.type == 3) &&
                    data.version != GenApp.preferencesHelper.getStringConfig("check/version", "")) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.update_version))
                    builder.setMessage(data.content)
                    builder.setPositiveButton(getString(R.string.update)) { _, _ ->
                        showProgress(getString(R.string.loading), false)
                        // The !! throws if getInstance returns null.
                        val manager = DownloadManager.getInstance(this)!!
                        manager.setApkName("kandidate.apk")
                                .setApkUrl(data.android)
                                .setSmallIcon(R.mipmap.ic_logo)
                                // the indicator goes once the download has ended, whether it worked or not
                                .setConfiguration(UpdateConfiguration().setOnDownloadListener(object : OnDownloadListener {
                                    override fun done(apk: File) = stopProgress()
                                    override fun error(e: Exception) = stopProgress()
                                }))
                                .download()
                    }
                // The version is saved when the dialog is built, before the user taps either
                // button.
                if (data.type == 2) {
                        builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                        // an optional update is offered only once per version
                        GenApp.preferencesHelper.saveConfig("check/version", data.version)
                    } else if (data.type == 3) {
                        // type 3 is a forced update: no cancel button
                    }
                val dialog = builder.create()
                // Back presses and outside touches cannot close the dialog, so only its buttons
                // close it; a type 3 dialog has only the update button.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else {
                ToastUtil.showShort("当前版本已是最新版本")
            }
        } else {
            // This path and the one above show the same toast.
            ToastUtil.showShort("当前版本已是最新版本")
        }
    }


}
