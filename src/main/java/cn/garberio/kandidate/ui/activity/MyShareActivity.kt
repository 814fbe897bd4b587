/*
 * Builds a shareable invite card and hands a snapshot of it to a share dialog. initViewAndData
 * asks the presenter for the share data and sets up the toolbar. commentSuccess then fills the
 * card's text, QR code, avatar and post count, and when a QR link is present it schedules
 * shareCapture on the cons container. shareCapture renders cons into a bitmap through createImage
 * and passes it to a new ShareDialog, which onDestroy dismisses after cancelling any pending
 * capture.
 */
package cn.garberio.kandidate.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.MyShareContract
import cn.garberio.kandidate.pojo.InviteVo
import cn.garberio.kandidate.presenter.MySharePresenter
import cn.garberio.kandidate.widget.dialog.ShareDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.activity_my_share.*

import top.sydedor.appcore.util.CommonUtil

class MyShareActivity(private val layoutRes: Int = R.layout.activity_my_share) : BaseActivity<MySharePresenter>(), MyShareContract.View {

    override fun getLayoutById(): Int = layoutRes

    private var shareDialog: ShareDialog? = null

    /**
     * Posted through cons, so it runs on the UI thread after the delay.
     */
    private val shareCapture = Runnable {
        shareDialog = ShareDialog(this@MyShareActivity)
        shareDialog?.shareImg(
                createImage(cons))
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        mPresenter.shareUser()
        CommonUtil.verifyStoragePermissions(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        tv_title.text = getString(R.string.kandidate)
    }


    /**
     * Draws the view at its current size onto a white background, so transparent areas come out
     * white; a zero width or height makes createBitmap throw.
     */
    private fun createImage(view: View): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
        cons.measure(widthSpec, heightSpec)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    override fun commentSuccess(data: InviteVo) {
        if (!data.text.isNullOrEmpty()) {
            tvText.text = Html.fromHtml(data.text)
        }
        Glide.with(this).load(data.qr).into(qRCode)
        val option = RequestOptions.bitmapTransform(CircleCrop())
        option.placeholder(R.mipmap.ic_add_general_user_big_icon)
        Glide.with(this).load(data.header).apply(option).into(heardIv)
        nickName.text = data.nickname
        kanId.text = "@" + data.kandidateid
        // The span colours only the count: posts "12" gives "12 动态", and characters 0 to 2 are
        // coloured.
        val commentCount = data.posts + " 动态"
        val postCountText = SpannableStringBuilder(commentCount)
        val countColorSpan = ForegroundColorSpan(Color.parseColor("#579ed2"))
        postCountText.setSpan(countColorSpan, 0, data.posts!!.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        countTv.text = postCountText
        // Capture only when a QR link exists; the 100 ms delay lets the filled views lay out
        // first, and the snapshot holds whatever is drawn at that moment.
        if (!data.qr.isNullOrEmpty()) {
            cons.postDelayed(shareCapture, 100)
        }

    }

    override fun onDestroy() {
        // Stops a pending capture from opening a dialog after destroy.
        cons.removeCallbacks(shareCapture)
        super.onDestroy()
        shareDialog?.dismiss()
        shareDialog = null
    }
}
