/*
 * Gives a FlowLayout one underlined, black, 10sp TextView per TagVo, with the name shown after a
 * "#".
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.TagVo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import top.sydedor.appcore.extention.ofColor

class TagStringAdapter(val context: Context,private val data: MutableList<TagVo>?) :
    TagAdapter<TagVo>(data) {

    override fun getView(parent: FlowLayout, position: Int, t: TagVo): View {
        val tv_tag = TextView(context)
        tv_tag.setTextColor(ofColor(context, R.color.black))
        // The textSize setter takes scaled pixels, so these tags are 10sp, smaller than the 12sp
        // of the other tag adapters.
        tv_tag.textSize = 10f
        val tp = tv_tag.paint
            // Assigning flags clears all other paint flags, which is why anti-aliasing is set
            // again afterwards.
            tp.flags = Paint.UNDERLINE_TEXT_FLAG // 下划线
        tp.isAntiAlias = true // 抗锯齿
        tv_tag.text = "#" + t.name
        return tv_tag
    }
}
