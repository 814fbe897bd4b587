/*
 * Centred popup that shows an OpenNoticeVo's image, title and summary, with a close icon and a
 * details button. The caller fills the views through setData. Tapping the details button passes 1
 * to onCheck and then dismisses the popup, while the close icon only dismisses it.
 */
package cn.garberio.kandidate.widget.pop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.OpenNoticeVo
import cn.garberio.kandidate.utils.loadNetWork
import com.lxj.xpopup.core.CenterPopupView

class NoticePop(context: Context,private val onCheck: (Int) -> Unit) : CenterPopupView(context) {

    /**
     * A view is only overwritten when its field is non-empty, so an empty field keeps the layout's
     * default. The text block is hidden only when both title and summary are null or empty.
     */
    fun setData(data:OpenNoticeVo){
        if (!data.img.isNullOrEmpty()){
            findViewById<AppCompatImageView>(R.id.popImage).loadNetWork(data.img, radius = 8)
        }
        if (!data.title.isNullOrEmpty()){
            findViewById<TextView>(R.id.titleTv).text = data.title
        }
        if (!data.summary.isNullOrEmpty()){
            findViewById<TextView>(R.id.contentTv).text = data.summary
        }
        if (data.title.isNullOrEmpty()&&data.summary.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.linear).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.linear).visibility = View.VISIBLE
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatImageView>(R.id.cancelIv).setOnClickListener { dismiss() }
        findViewById<AppCompatButton>(R.id.checkDetails).setOnClickListener {
            onCheck(1)
            dismiss()
        }
    }
    override fun getImplLayoutId(): Int {
        return R.layout.notice_pop
    }
}
