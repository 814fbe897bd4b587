/*
 * Presents a bottom sheet for a task that can share a web link to WeChat friends or Moments and,
 * when the boolean flag is set, offers edit and close-task actions. The layout is inflated through
 * data binding into a separate BottomSheetDialog held in bottom, and that inner sheet is what gets
 * shown and dismissed. Callers pass the link content to shareDetails, which builds the UMWeb card
 * and only then shows the sheet. Taps route through onClick, and the class also receives each
 * share outcome as the UMShareListener, turning it into a toast.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.DialogEditTaskBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 任务编辑与分享弹窗
 */
class EditTaskDialog(
    context: Context,
    var boolean: Boolean = false,
    var itemClick: (Int) -> Unit
) : BottomSheetDialog(context, R.style.DialogStyle), UMShareListener, View.OnClickListener {
    /**
     * Filled by shareDetails; both stay null until it runs.
     */
    private var webImg: UMImage? = null
    private var web: UMWeb? = null
    internal var context: Context = context

    /**
     * This inner sheet, not the dialog itself, holds the inflated layout. The Activity casts here
     * make construction throw unless context is an Activity.
     */
    private val bottom = BottomSheetDialog(context as Activity)
    private val bind = DataBindingUtil.inflate<DialogEditTaskBinding>(
        LayoutInflater.from(context as Activity),
        R.layout.dialog_edit_task,
        null,
        false
    )

    init {
        bottom.setContentView(bind.root)
        bottom.setCanceledOnTouchOutside(true)
        // Binding this as click lets the layout send its taps to onClick.
        bind.click = this@EditTaskDialog
        // The flag is read only here at construction, so changing boolean later does not update
        // these four views.
        bind.editTask.visibility = if (boolean) View.VISIBLE else View.GONE
        bind.lineEdit.visibility = if (boolean) View.VISIBLE else View.GONE
        bind.taskClose.visibility = if (boolean) View.VISIBLE else View.GONE
        bind.lineClose.visibility = if (boolean) View.VISIBLE else View.GONE

    }

    fun shareDetails(img:String,title:String,content:String,url:String) {
        webImg = UMImage(context, img)
        web = UMWeb(url)
        web?.title = title //标题
        web?.description = content //描述
        web?.setThumb(webImg)
        // The sheet is shown only after the card is built, so web is set by the time the share
        // buttons can be tapped.
        bottom.show()
    }

    override fun onClick(v: View?) {
        when (v) {
            bind.close -> bottom.dismiss()
            // Both WeChat targets need the WeChat app, so each checks isInstall for WEIXIN first
            // and shows a not-installed toast instead of sharing. The sheet closes either way.
            bind.shareToWeChat -> {
                //好友
                if (UMShareAPI.get(context)
                        .isInstall(context as Activity, SHARE_MEDIA.WEIXIN)
                ) {
                    ShareAction(
                        context as Activity
                    ).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(this)
                        .share()
                } else {
                    ToastUtil.showShort("尚未安装微信")
                }
                bottom.dismiss()
            }
            bind.shareToMoment -> {
                //朋友圈
                if (UMShareAPI.get(context)
                        .isInstall(context as Activity, SHARE_MEDIA.WEIXIN)
                ) {
                    ShareAction(context as Activity)
                        .withMedia(web)
                        .setCallback(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share()
                } else {
                    ToastUtil.showShort("尚未安装微信")
                }
                bottom.dismiss()
            }
            bind.editTask -> {
                // itemClick gets 1 for edit and 2 for closing the task, and the sheet is dismissed
                // after the caller's handler returns.
                itemClick(1)
                bottom.dismiss()
            }
            bind.taskClose -> {
                itemClick(2)
                bottom.dismiss()
            }
        }
    }

    /**
     * These callbacks answer the shares started in onClick, which pass this dialog to setCallback.
     * onStart needs no action, and the other three each show one toast for success, failure or
     * cancel.
     */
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

}
