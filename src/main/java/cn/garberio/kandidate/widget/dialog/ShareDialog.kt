/*
 * Offers a bottom sheet for sharing to WeChat chats or Moments, or for saving an image. The caller
 * picks the mode by calling shareImg (for a bitmap) or shareDetails (for a link card). Each sets
 * type and the media, then shows the sheet. onClick reads type to choose which media to hand to
 * the share library. Share results come back through the UMShareListener callbacks as toasts.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.DialogShareBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

class ShareDialog (context: Context) : BottomSheetDialog(context, R.style.DialogStyle)
    , UMShareListener, View.OnClickListener{

    internal var context: Context = context

    /**
     * The content is shown in this separate sheet, not in the ShareDialog itself. The context must
     * be an Activity, or this cast throws while the object is being built.
     */
    private val bottom = BottomSheetDialog(context as Activity)

    private val bind : DialogShareBinding = DataBindingUtil.inflate(LayoutInflater.from(context as Activity),
            R.layout.dialog_share,
            null, false)

    /**
     * Only shareImg sets this bitmap, and it is what the save button writes to storage.
     */
    private var img : Bitmap? = null

    private var webImg : UMImage? = null

    private var web: UMWeb? = null

    /**
     * 分享是分享图片类型还是图文类型：
     * 1、分享图片，分享的图片可以保存到本地
     * 2、分享图文，分享链接、标题、描述等，不能保存到本地
     */
    private var type : Int = 0

    fun shareImg(bitmap: Bitmap){
        img = bitmap
        webImg = UMImage(context, bitmap)
        type = 1
        bind.downLoad.visibility = View.VISIBLE
        bottom.show()
    }

    /**
     * Builds a web card from the url, title, description and a thumbnail loaded from the image
     * string. It leaves img untouched, so a bitmap from an earlier shareImg call is kept.
     */
    fun shareDetails(img: String, title: String, content: String, url: String){
        // The save button is hidden for link shares; a later shareImg on the same instance
        // makes it visible again.
        bind.downLoad.visibility = View.GONE
        type = 2
        webImg = UMImage(context, img)
        web = UMWeb(url)
        //标题
        web?.title = title
        //描述
        web?.description = content
        //缩略图
        web?.setThumb(webImg)

        bottom.show()
    }

    /**
     * This runs after the property initializers, so bind already exists. Setting bind.click routes
     * the sheet's button clicks to onClick.
     */
    init {
        bottom.setContentView(bind.root)
        bottom.setCanceledOnTouchOutside(true)
        bind.click = this
    }

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA?) {
        ToastUtil.showShort("分享成功")
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
        ToastUtil.showShort("分享失败")
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
        ToastUtil.showShort("取消分享")
    }

    /**
     * Buttons are matched by comparing the view against each binding field. Every branch closes
     * the sheet whatever the outcome, and share results arrive later through the callbacks.
     */
    override fun onClick(v: View?) {
        if (v == bind.cancelDialog){
            bottom.dismiss()
        } else if (v == bind.weChat){
            val api = UMShareAPI.get(context)
            if (api.isInstall((context as Activity), SHARE_MEDIA.WEIXIN)) {
                // If neither share method was called, type stays 0, no branch matches, and nothing
                // is shared.
                when(type){
                    1 -> {
                        ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(webImg).setCallback(this).share()
                    }
                    2 -> {
                        ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this).share()
                    }
                }
            } else {
                ToastUtil.showShort("尚未安装微信")
            }
            bottom.dismiss()
        } else if (v == bind.moments){
            val api = UMShareAPI.get(context)
            // The Moments check also tests for SHARE_MEDIA.WEIXIN, because both targets need the
            // same app installed.
            if (api.isInstall((context as Activity), SHARE_MEDIA.WEIXIN)) {
                when(type){
                    1 -> {
                        ShareAction(context as Activity).withMedia(webImg).setCallback(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share()
                    }
                    2 -> {
                        ShareAction(context as Activity).withMedia(web).setCallback(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share()
                    }
                }
            } else {
                ToastUtil.showShort("尚未安装微信")
            }
            bottom.dismiss()
        } else if (v == bind.downLoad){
            // The current time in milliseconds becomes the file name, so separate saves get
            // separate names.
            val time = System.currentTimeMillis().toString()
            // If only shareDetails was called, img is null and nothing is saved, but the sheet
            // still closes.
            img?.let {
                CommonUtil.saveBitmapToSdCard(context, it, time)
            }
            bottom.dismiss()
        }
    }
}
