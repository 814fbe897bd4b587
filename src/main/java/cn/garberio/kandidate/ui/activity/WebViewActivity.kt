/*
 * Shows either a remote page or a raw HTML string, taken from the "uri" extra, in a WebView with a
 * toolbar title and a progress bar. onCreate first gives non-main processes their own WebView data
 * directory, and only then calls super. initViewAndData reads the extras before initWebView
 * configures and loads the view. WebView callbacks keep the title and progress bar updated.
 * onDestroy detaches and destroys the view.
 */
package cn.garberio.kandidate.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.WebViewContract
import cn.garberio.kandidate.presenter.WebViewPresenter

import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity(private val layoutById: Int = R.layout.activity_webview) : BaseActivity<WebViewPresenter>(), WebViewContract.View {

    // Holds either a URL or an HTML string, and isUrl decides which.
    private var url: String? = ""

    // Used when there is no "title" extra. An empty "title" extra makes the page's own title
    // appear once loading finishes.
    private var mTitle: String = "详情"

    private companion object {
        // The suffix may only be set once per process, before the first WebView is created.
        var dataDirectorySuffixSet = false
    }

    override fun getLayoutById(): Int = layoutById

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !dataDirectorySuffixSet) {
            val processName = getProcessName()
            // The main process is named after the package, so only secondary processes get a
            // suffix. If the lookup fails, the literal "null" becomes the suffix.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
                dataDirectorySuffixSet = true
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        tb_web_view.setNavigationIcon(R.mipmap.ic_black_back)
        tb_web_view.setNavigationOnClickListener { onBackPressed() }
        url = intent.getStringExtra("uri") ?: ""
        if (intent.hasExtra("title")) {
            mTitle = intent.getStringExtra("title") ?: ""
        }
        initWebView()
    }

    private fun initWebView() {
        wv_web.isHorizontalScrollBarEnabled = false
        wv_web.clearCache(true)
        wv_web.settings.javaScriptEnabled = true
        wv_web.settings.domStorageEnabled = true
        wv_web.settings.setAppCacheEnabled(false)
        wv_web.settings.useWideViewPort = true
        wv_web.settings.allowFileAccess = false
        // Together with clearCache(true) above, every load bypasses the cache.
        wv_web.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        wv_web.setInitialScale(25)
        wv_web.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        wv_web.settings.loadWithOverviewMode = true
        wv_web.settings.useWideViewPort = true

        wv_web.settings.setSupportZoom(true)        //支持缩放
        wv_web.settings.builtInZoomControls = true  //启用内置缩放装置
        wv_web.settings.displayZoomControls = false //禁用放大放小按钮
        wv_web.settings.defaultTextEncodingName = "utf-8"   //设置默认文本编码名称

        wv_web.webViewClient = object : WebViewClient() {
            // Every non-empty target is loaded in this same WebView and returns true, so links
            // never open another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    val target = request.url.toString()
                    if (target.isNotEmpty()) {
                        wv_web.loadUrl(target)
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        wv_web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {

                // On completion the bar is hidden and the title becomes mTitle, or the page title
                // when mTitle is empty.
                if (newProgress == 100) {
                    progressBar.visibility = View.INVISIBLE
                    if (TextUtils.isEmpty(mTitle)) {
                        tv_web_view.text = view.title
                    } else {
                        tv_web_view.text = mTitle
                    }
                } else {
                    // Below 50% the title reads "loading". From 50 to 99 the previous text stays.
                    if (newProgress < 50) {
                        tv_web_view.text = "加载中..."
                    }
                    // Brings the bar back when a new load starts after an earlier one completed.
                    if (View.INVISIBLE == progressBar.visibility) {
                        progressBar.visibility = View.VISIBLE
                    }
                    progressBar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }

        if (url != null) {
            if (isUrl(url)) {
                wv_web.loadUrl(url ?: "")
            } else {
                wv_web.loadDataWithBaseURL(null, url ?: "", "text/html", "UTF-8", null)
            }
        }
    }

    fun isUrl(url: String?): Boolean {
        // A null url yields false.
        return url?.startsWith("http") ?: false
    }

    private fun getProcessName(): String {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Searches the running processes for the current pid. If none matches, the loop falls
        // through to the "null" return.
        for (procInfo in manager.runningAppProcesses) {
            if (procInfo.pid == Process.myPid()) {
                return procInfo.processName
            }
        }
        return "null"
    }

    override fun onDestroy() {
        try {
            // The view is removed from its container before it is stopped, cleared and destroyed.
            // Any exception is printed, and finally ensures super.onDestroy always runs.
            if (wv_web != null) {
                lin.removeView(wv_web)
                wv_web.stopLoading()
                wv_web.settings.javaScriptEnabled = false
                wv_web.clearHistory()
                wv_web.removeAllViewsInLayout()
                wv_web.removeAllViews()

                wv_web.webChromeClient = null
                wv_web.removeAllViews()

                wv_web.clearCache(true)
                wv_web.destroy()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }
    }
}
