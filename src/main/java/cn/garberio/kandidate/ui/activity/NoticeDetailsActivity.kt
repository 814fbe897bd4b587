/*
 * Shows one notice, fetched by the id from the launching intent, with its HTML body rendered in a
 * WebView and a share action. initViewAndData reads the id, asks the presenter for the notice,
 * configures the WebView and wires the share button. noticeDetails then stores the returned
 * notice, fills the title and body, and reveals the share button. The share dialog receives both
 * noticeId and the stored notice, so it sees whatever noticeDetails last set.
 */
package cn.garberio.kandidate.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.NoticeDetailsContract
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.presenter.NoticeDetailsPresenter
import cn.garberio.kandidate.widget.dialog.CommonShareDialog

import kotlinx.android.synthetic.main.activity_notice_details.*

class NoticeDetailsActivity(private val layoutRes: Int = R.layout.activity_notice_details) : BaseActivity<NoticeDetailsPresenter>(), NoticeDetailsContract.View {

    override fun getLayoutById(): Int = layoutRes
    private var noticeId = 0
    // Starts as an empty object so the share dialog never gets null before the details arrive.
    private var notice = NoticeListVo()


    override fun noticeDetails(data: NoticeListVo) {
        notice = data
        tvNoticeTitle.text = data.title
        if (data.content != null) {
            // The content is loaded as an HTML string with an empty base and history URL; nothing
            // is loaded when content is null.
            web.loadDataWithBaseURL("", data.content as String, "text/html", "utf-8", "")
        }
        tvShare.visibility = View.VISIBLE
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing "id" extra yields 0, which is still sent to the presenter.
        noticeId = intent.getIntExtra("id", 0)
        mPresenter.getNotice(noticeId)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.notice)
        initWeb()
        tvShare.setOnClickListener {
            CommonShareDialog(this,noticeId,CommonShareDialog.SHARE_TYPE_NOTICE,notice = notice).show()
        }
    }

    private fun initWeb() {
        web.isHorizontalScrollBarEnabled = false
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.setAppCacheEnabled(false)
        web.settings.useWideViewPort = true  //将图片调整到适合webView的大小
        web.settings.allowFileAccess = false  //设置不可以访问文件
        web.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        web.setInitialScale(25)   //初始缩放为25%
        web.settings.setRenderPriority(WebSettings.RenderPriority.HIGH) //提高渲染的优先级

        web.settings.loadWithOverviewMode = true
        web.settings.useWideViewPort = true
        web.settings.setSupportZoom(true)

        web.settings.builtInZoomControls = true
        web.settings.displayZoomControls = false //不显示webView缩放按钮
        //设置编码格式
        web.settings.defaultTextEncodingName = "utf-8"
        // Links tapped in the notice never navigate inside the WebView: http and https URLs open
        // in an external app via ACTION_VIEW, other schemes are dropped, and only an empty URL
        // falls through to the default handling. For example, a mailto: link returns true and does
        // nothing.
        web.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.apply {
                    val url = url.toString()
                    if (url.isNotEmpty()) {
                        val uri = Uri.parse(url)
                        val scheme = uri.scheme
                        if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = uri
                            startActivity(intent)
                        }
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        })
    }

}
