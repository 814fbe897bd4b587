/*
 * A bottom dialog that shows a list of strings with dividers and forwards an Int from its adapter
 * to confirmClick before closing. The cancel view closes the dialog without calling back. When
 * data is empty at creation, an empty-state text is shown in place of the list.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.adapter.DialogItemAdapter
import top.sydedor.appcore.ui.recyclerview.divider.ItemDivider
import java.util.ArrayList

class ChooseListDialog(internal var context: Context, var data: ArrayList<String>,
                       var confirmClick: (Int) -> Unit
) :
    Dialog(context, R.style.DialogStyle) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_list);
        setCanceledOnTouchOutside(true); //外部点击取消

        //设置窗口属性
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes = lp;


        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(ItemDivider())
        // The adapter's lambda receives the Int, passes it to confirmClick unchanged and then
        // dismisses. The caller's callback therefore runs while the dialog is still showing.
        val adapter = DialogItemAdapter(data) {
            confirmClick(it)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        // Emptiness is checked only here, in onCreate. Items added to data after the dialog is
        // first created will not hide the empty text or reveal the list.
        if (data.isEmpty()) {
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE

        }

    }


}
