/*
 * Shows a bottom-anchored share sheet for one item, identified by an id and one of four share
 * types. onCreate builds the item's share URL once through getShareUrl. It hands that same URL to
 * the WeChat, Facebook and copy-link buttons, and each button acts and then dismisses the dialog.
 * Only the store type reveals an extra send-to-friend row, which passes storeData and the dialog's
 * root layout to CommonUtils. Notice shares take their WeChat card text from the notice, while
 * every other type uses the app name.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.widget.CommonUtils

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class CommonShareDialog(
    context: Context,
    val id: Int,
    private val shareType: Int,
    private val storeData: StoreVo? = null,
    private val notice: NoticeListVo? = null
) : Dialog(context, R.style.DialogStyle) {
    /**
     * Values for shareType. getShareUrl maps each one to its own CommonUtils URL builder, and only
     * STORE and NOTICE also change what onCreate shows.
     */
    companion object {
        const val SHARE_TYPE_POST = 0
        const val SHARE_TYPE_STORE = 1
        const val SHARE_TYPE_ARTICLE = 2
        const val SHARE_TYPE_NOTICE = 3
    }

    internal var context: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_share)
        setCanceledOnTouchOutside(true)

        // Computed once before any listener is set, so all three buttons share and copy the same
        // URL for the dialog's lifetime.
        val shareUrl = getShareUrl(shareType,id)

        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // screen's bottom edge. The null check skips this when the dialog has no window.
        if (window != null) {
            val layoutParams = window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.setGravity(Gravity.BOTTOM)
            window!!.attributes = layoutParams
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        //分享到微信
        findViewById<TextView>(R.id.tv_share_to_wechat).setOnClickListener {
            // The thumbnail is always the app logo, whatever item is shared.
            val umImage = UMImage(context, R.mipmap.ic_logo)
            val web = UMWeb(shareUrl)
            // If notice is null, the card's title and description are null.
            if (shareType == SHARE_TYPE_NOTICE) {
                // 公告分享使用公告标题和摘要
                web.title = notice?.title
                web.description = notice?.summary
            } else {
                web.title = context.getString(R.string.app_name)
                web.description = context.getString(R.string.app_name)
            }
            web.setThumb(umImage)
            // The cast requires the dialog to be built with an Activity context; any other Context
            // throws ClassCastException when the button is tapped.
            ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(
                BottomShareDialog.MyUMShareListener()
            ).share()
            // Dismissal follows share(), so the dialog closes as soon as the share is started, not
            // when it finishes.
            dismiss()
        }

        //分享到Facebook
        findViewById<TextView>(R.id.tv_share_to_facebook).setOnClickListener {
            val umImage = UMImage(context, R.mipmap.ic_logo)
            val web = UMWeb(shareUrl)
            web.title = ""
            web.description = ""
            web.setThumb(umImage)
            ShareAction(context as Activity).setPlatform(SHARE_MEDIA.FACEBOOK).withMedia(web).setCallback(
                BottomShareDialog.MyUMShareListener()
            ).share()
            dismiss()
        }

        //复制链接
        findViewById<TextView>(R.id.tv_share_copy_link).setOnClickListener {
            CommonUtils.copyToClipboard(context, shareUrl)
            dismiss()
        }
        // The send-to-friend row and its divider stay hidden for other types. Store shares need a
        // non-null storeData for the cast below.
        if (shareType == SHARE_TYPE_STORE) {
            val sendFriend = findViewById<TextView>(R.id.tv_send_friend)
            sendFriend.visibility = View.VISIBLE
            val line = findViewById<View>(R.id.line_send_friend)
            line.visibility = View.VISIBLE
            //发送给朋友
            findViewById<TextView>(R.id.tv_send_friend).setOnClickListener {
                CommonUtils.shareToFriend(
                    context,
                    findViewById<LinearLayout>(R.id.ll_share_dialog_root),
                    storeData as StoreVo
                )
                dismiss()
            }
        }
    }

    /**
     * Any type other than the four constants matches no branch, so the initial value is returned
     * unchanged. For example, type 2 with id 15 returns CommonUtils.getReadShareUrl(15).
     */
    private fun getShareUrl(type:Int, id: Int): String{
        var shareUrl = ""
        when(type){
            SHARE_TYPE_POST->{
                shareUrl = CommonUtils.getPostShareUrl(id)
            }
            SHARE_TYPE_STORE->{
                shareUrl = CommonUtils.getStoreShareUrl(id)
            }
            SHARE_TYPE_ARTICLE->{
                shareUrl = CommonUtils.getReadShareUrl(id)
            }
            SHARE_TYPE_NOTICE->{
                shareUrl = CommonUtils.getNoticeShareUrl(id)
            }
        }
        return shareUrl
    }

}
