/*
 * A bottom sheet that lists article categories and reports the one the user taps. The
 * constructor's list is loaded into a CategoryTagItemAdapter inside a vertical RecyclerView. A tap
 * passes list[position] to itemClick and then dismisses the sheet, while the cancel view only
 * dismisses it.
 */
package cn.garberio.kandidate.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.ui.adapter.CategoryTagItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList

class CategoryDialog(
    internal var context: Context,
    var list: ArrayList<ArticleCategory>,
    var itemClick: (ArticleCategory) -> Unit
) :
    BottomSheetDialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_category);
        setCanceledOnTouchOutside(true); //外部点击取消

        //设置窗口属性
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = lp

        val layoutManager = LinearLayoutManager(context)
        // The !! makes a layout without this id fail here with an exception instead of silently
        // showing nothing.
        findViewById<RecyclerView>(R.id.recyclerview)!!.layoutManager = layoutManager
        val adapter = CategoryTagItemAdapter()
        findViewById<RecyclerView>(R.id.recyclerview)!!.adapter = adapter
        adapter.setNewInstance(list)
        // The handler indexes the constructor's list rather than the adapter's data. Correct
        // lookups therefore rely on the adapter showing that same list in the same order.
        adapter.setOnItemClickListener { _, _, position ->
            itemClick(list[position])
            dismiss()
        }


        findViewById<AppCompatTextView>(R.id.cancelDialog)!!.setOnClickListener {
            dismiss()
        }
    }

}
