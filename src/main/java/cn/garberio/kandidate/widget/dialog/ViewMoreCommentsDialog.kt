/*
 * Shows a list of CommentVo items in a centred, full-width dialog with a title and a close icon.
 * The constructor keeps the list, type and name. onCreate inflates the layout, sizes the window
 * and sets the title from name. It then hands list and type to a CommentItem2Adapter in a vertical
 * RecyclerView.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.ui.adapter.CommentItem2Adapter

/**
 * 查看更多评论
 */
class ViewMoreCommentsDialog(

    context: Context,
    var list: ArrayList<CommentVo>,
    var type: Int,
    var name: String,
    var isClickItem: Boolean = true
) : Dialog(
    context,
    R.style.DialogStyle
) {


    /**
     * Assigned from the constructor argument in the init block, which runs before onCreate reads
     * it for the layout manager.
     */
    internal var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_view_more_comments)
        setCanceledOnTouchOutside(true)
        val window = window
        // The window attributes are read, changed and written back, because the new full width and
        // content height only take effect when they are reassigned.
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.CENTER)
            window.attributes = layoutParams
        }
        findViewById<TextView>(R.id.tv_name_title).text = name
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        val commentRecyclerview = findViewById<RecyclerView>(R.id.comment_recyclerview)
        commentRecyclerview.layoutManager = LinearLayoutManager(context)
        commentRecyclerview.adapter = CommentItem2Adapter(list, type, true) {}

    }

    init {
        this.context = context
    }

    /**
     * Replaces the title that onCreate took from name, so it only has effect once the content view
     * is set.
     */
    fun setDialogTitle(title: String) {
        findViewById<TextView>(R.id.tv_name_title).text = title
    }


}
