/*
 * Gives a FlowLayout one underlined, white, 12sp TextView per TagVo, with the name shown after a
 * "#". It suits tags placed on a dark background.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.TagVo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import top.sydedor.appcore.extention.ofColor

/**
 * As a data class, it compares, hashes and prints by context and data, so two adapters built from
 * an equal context and an equal list count as equal.
 */
data class TagWhiteItemAdapter(val context: Context,private val data: MutableList<TagVo>) :  TagAdapter<TagVo>(data) {

    override fun getView(parent: FlowLayout, position: Int, t: TagVo): View {
        val view = TextView(context)
        view.setTextColor(ofColor(context,R.color.white))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,12F)
        val tp = view.paint
        // Assigning flags leaves only the underline, so anti-aliasing is restored on the next
        // line.
        tp.flags = Paint.UNDERLINE_TEXT_FLAG // 下划线
        tp.isAntiAlias = true // 抗锯齿
        view.text = "#" + t.name
        return view
    }
}
