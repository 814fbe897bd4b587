/*
 * A centered dialog that shares the single url it was built with, through one of four targets.
 * Three buttons wrap the url in a UMWeb link with the app logo as thumbnail and send it through a
 * Umeng ShareAction to Facebook, WeChat or email. The fourth copies the url to the clipboard
 * through CommonUtils. Each path closes the dialog after starting its action. The share buttons
 * cast context to Activity, so building the dialog with any other Context makes those taps throw
 * ClassCastException.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.widget.CommonUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class BottomShareDialog(internal var context: Context, var url: String) : Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bottom_share)
        setCanceledOnTouchOutside(true) //外部点击取消


        //设置窗口属性
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.WRAP_CONTENT // 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        window?.setGravity(Gravity.CENTER)
        window?.attributes = lp


        findViewById<ImageView>(R.id.iv_facebook).setOnClickListener {

            // Facebook and email send blank title and description strings; only the WeChat branch
            // below fills them with the app name.
            val thumb = UMImage(context, R.mipmap.ic_logo)
            val web = UMWeb(url)
            web.setTitle("")//标题
            web.setDescription("")//描述
            web.setThumb(thumb)

            // The share is started before dismiss, so the Activity cast and share() both run while
            // the dialog is still showing.
            ShareAction(context as Activity).setPlatform(SHARE_MEDIA.FACEBOOK)//传入平台
                .withMedia(web)//分享内容
                .setCallback(MyUMShareListener())//回调监听器
                .share()

            dismiss()

        }
        findViewById<ImageView>(R.id.iv_wechat).setOnClickListener {
            val thumb = UMImage(context, R.mipmap.ic_logo)
            val web = UMWeb(url)
            web.setTitle(context.getString(R.string.app_name))//标题
            web.setDescription(context.getString(R.string.app_name))//描述
            web.setThumb(thumb)

            ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                .withMedia(web)//分享内容
                .setCallback(MyUMShareListener())//回调监听器
                .share()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_email).setOnClickListener {
            val thumb = UMImage(context, R.mipmap.ic_logo)
            val web = UMWeb(url)
            web.setTitle("")//标题
            web.setDescription("")//描述
            web.setThumb(thumb)

            ShareAction(context as Activity).setPlatform(SHARE_MEDIA.EMAIL)//传入平台
                .withMedia(web)//分享内容
                .setCallback(MyUMShareListener())//回调监听器
                .share()

            dismiss()
        }
        // The link option makes no Activity cast and no share SDK call, so it works with any
        // Context.
        findViewById<ImageView>(R.id.iv_link).setOnClickListener {
            CommonUtils.copyToClipboard(context, url)
            dismiss()
        }

    }

    /**
     * A new instance is attached to each share. All four callbacks are empty, so the start,
     * result, error and cancel of every share are ignored.
     */
    class MyUMShareListener : UMShareListener {

        override fun onStart(share_media: SHARE_MEDIA?) {
        }

        override fun onResult(share_media: SHARE_MEDIA?) {

        }

        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {

        }

        override fun onCancel(share_media: SHARE_MEDIA?) {
        }

    }
}
