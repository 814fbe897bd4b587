/*
 * Shows one article whose id comes from the intent. It asks the presenter for the article and for
 * related articles, then presenter callbacks fill the header, the counts, the related list and a
 * WebView that renders the article HTML. Favorite state lives in readData, which is set only by
 * initReadDetails, so the favorite handlers rely on that callback having run first. Each
 * setFavorite call refreshes the activity result with article_id and article_favorite. Tapping a
 * related article replaces this screen with a new instance for that article, and links inside the
 * article open through an ACTION_VIEW intent.
 */
package cn.garberio.kandidate.ui.activity

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.ReadDetailsContract
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.presenter.ReadDetailsPresenter
import cn.garberio.kandidate.ui.adapter.ReadItemAdapter
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.dialog.CommonShareDialog

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_read_details.*

import top.sydedor.appcore.extention.startActivity

@SuppressLint("NewApi")
class ReadDetailsActivity(@LayoutRes private val layoutById: Int = R.layout.activity_read_details)
    : BaseActivity<ReadDetailsPresenter>(), ReadDetailsContract.View, View.OnClickListener {
    /**
     * Defaults to 0 when the intent has no "id" extra, and that 0 is still sent to the presenter
     * calls.
     */
    var id = 0
    private var mLastCommentId = 0
    /**
     * Reading this before initReadDetails has run throws UninitializedPropertyAccessException;
     * only the favorite click checks isInitialized.
     */
    lateinit var readData: ReadVo
    var list = arrayListOf<CityVo>()
    private var linkAdapter = ReadItemAdapter()

    override fun getLayoutById(): Int = layoutById
    override fun initViewAndData(savedInstanceState: Bundle?) {
        id = intent.getIntExtra("id", 0)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.read)
        iv_read_favorite.setOnClickListener(this)
        // The WebView is configured before the presenter requests start, so the content that
        // initReadDetails later loads gets these settings.
        initWeb()
        iv_read_comment.setOnClickListener(this)
        tv_share.setOnClickListener(this)
        mPresenter.getReadDetails(id)
        mPresenter.rand(id)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = linkAdapter
        // The current screen is finished after the next one starts, so back skips the article that
        // was left.
        linkAdapter.setOnItemClickListener { adapter, view, i ->
            val b = Bundle()
            b.putInt("id", linkAdapter.data[i].id)
            startActivity(this, rv, ReadDetailsActivity::class.java, b)
            finish()
        }

    }

    /**
     * Compares each running process pid with this one; if none matches, the literal "null" is
     * returned, which differs from packageName, so initWeb then uses "null" as the suffix.
     */
    private fun getProcessName(): String {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        for (procInfo in runningAppProcesses) {
            if (procInfo.pid == Process.myPid()) {
                return procInfo.processName
            }
        }
        return "null"
    }

    /**
     * An empty list hides the whole related-articles group instead of showing an empty list.
     */
    override fun getRand(list: MutableList<ReadVo>) {
        if (list.isNotEmpty()) {
            group.visibility = View.VISIBLE
            this.linkAdapter.setNewInstance(list)
        } else {
            group.visibility = View.GONE
        }
    }

    override fun onAddArticleFavoritesSuccess() {
        readData.isPraise = true
        readData.favorite_count += 1
        setFavorite(readData.isPraise)
        iv_read_favorite_count.text = "${readData.favorite_count}"
    }

    /**
     * The count never drops below zero: at 0 it stays 0 and the label is not rewritten.
     */
    override fun onCancelArticleFavoritesSuccess() {
        readData.isPraise = false
        if (readData.favorite_count != 0) {
            readData.favorite_count -= 1
            iv_read_favorite_count.text = "${readData.favorite_count}"
        }
        setFavorite(readData.isPraise)
    }

    private fun setFavorite(isFavorite: Boolean) {
        if (!isFavorite) {
            iv_read_favorite.setImageResource(R.mipmap.icon_favorite_un_check)
        } else {
            iv_read_favorite.setImageResource(R.mipmap.icon_favorite_checked)
        }
        val intent = Intent()
        intent.putExtra("article_id", id)
        intent.putExtra("article_favorite", isFavorite)
        // This runs on every favorite change, so the caller always receives the
        // latest article_id and article_favorite state.
        setResult(RESULT_OK, intent)
    }

    /**
     * Only the first category is shown; an empty category list throws, and Color.parseColor throws
     * on a color string it cannot parse.
     */
    override fun initReadDetails(data: ReadVo) {
        readData = data
        iv_read_comment_count.text = "${data.comment_count}"
        iv_read_favorite_count.text = "${data.favorite_count}"
        val category = readData.category[0]
        tv_read_category.text = category.title
        tv_read_category.setTextColor(Color.parseColor(category.color))
        tv_read_title.text = data.author
        tv_read_summary.text = data.title
        // created_at is in seconds and is scaled to milliseconds, e.g. 1,700 becomes 1,700,000.
        tv_time.text = DateFormatter.getShortTime(data.created_at * 1000)
        // The empty base URL and history URL mean the HTML is shown with no page address of its
        // own.
        web.loadDataWithBaseURL("", data.content, "text/html", "utf-8", "")
        setFavorite(data.isPraise)
    }

    override fun onClick(v: View) {
        when (v) {
            iv_read_favorite -> {
                // Taps that arrive before the details load are ignored, because isPraise is not
                // known yet.
                if (!::readData.isInitialized) return
                if (!readData.isPraise) {
                    mPresenter.addFavorites(id)
                } else {
                    mPresenter.cancelFavorites(id)
                }
            }
            tv_share -> {
                CommonShareDialog(this, id, CommonShareDialog.SHARE_TYPE_ARTICLE).show()
            }
            iv_read_comment -> {
                val b = Bundle()
                b.putInt("id", id)
                // The "keyboard" flag asks the comment screen to open ready for typing.
                b.putBoolean("keyboard", true)
                startActivity(this, iv_read_comment, ReadCommentActivity::class.java, b)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to UMShareAPI so that shares started from the share dialog get
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Every callback ignores its arguments and does nothing.
     */
    class MyUMShareListener : UMShareListener {

        override fun onStart(p0: SHARE_MEDIA?) {

        }

        override fun onResult(p0: SHARE_MEDIA?) {

        }

        override fun onCancel(p0: SHARE_MEDIA?) {

        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

        }

    }

    private fun initWeb() {
        // From Android P on, WebView data is kept per process; the suffix is set only when this
        // process is not the default one named after the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (this.packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
        //Web视图
        web.isHorizontalScrollBarEnabled = false//水平不显示
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.setAppCacheEnabled(false)
        web.settings.useWideViewPort = true
        web.settings.allowFileAccess = false
        web.settings.cacheMode = WebSettings.LOAD_NO_CACHE//不用缓存
        // 25 percent, together with wide viewport and overview mode, lets wide article pages start
        // zoomed out.
        web.setInitialScale(25)
        web.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        web.settings.loadWithOverviewMode = true
        web.settings.useWideViewPort = true
        web.settings.setSupportZoom(true)
        web.settings.builtInZoomControls = true
        web.settings.displayZoomControls = false
        web.settings.defaultTextEncodingName = "utf-8"
        // Links tapped in the article open outside the app
        web.webViewClient = object : WebViewClient() {

            // A non-empty URL is handed to ACTION_VIEW, and returning true stops the WebView from
            // loading it; a null request or an empty URL falls back to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    val url = request.url.toString()
                    if (url.isNotEmpty()) {
                        val i = Intent()
                        i.action = Intent.ACTION_VIEW
                        i.data = Uri.parse(url)
                        startActivity(i)
                        return true
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after super.onDestroy, when the activity is shutting down.
        web.destroy()
    }
}
