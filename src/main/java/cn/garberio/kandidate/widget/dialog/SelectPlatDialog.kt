/*
 * Shows a full-width dialog at the bottom of the screen that lists PlatformVo items, where each
 * tap flips that item's isCheck flag. Confirming passes the ids of all checked items to itemClick
 * and closes the dialog. The id list is filled from the starting flags when the dialog is created,
 * then rebuilt after every tap.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity.BOTTOM
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.ui.adapter.SelectPlatAdapter

class SelectPlatDialog (context: Context,
                        var list: ArrayList<PlatformVo>,
                        var itemClick: (ArrayList<Int>) -> Unit)
    : Dialog(context, R.style.DialogStyle) {

    internal var context: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_plat)
        setCanceledOnTouchOutside(true)
        // A MATCH_PARENT width together with BOTTOM gravity stretches the dialog across the screen
        // and pins it to the bottom edge.
        window?.let {
            val attributes = it.attributes
            attributes.width = MATCH_PARENT
            attributes.height = WRAP_CONTENT
            window!!.setGravity(BOTTOM)
            window!!.attributes = attributes
        }
        val rvSelectPlat = findViewById<RecyclerView>(R.id.rvSelectPlat)
        rvSelectPlat.layoutManager = LinearLayoutManager(context)
        val adapter = SelectPlatAdapter()
        rvSelectPlat.adapter = adapter
        adapter.setNewInstance(list)

        // Despite its name, this list holds PlatformVo.id values, not adapter positions.
        val positionList : ArrayList<Int> = arrayListOf()
        adapter.data.forEach { if (it.isCheck) positionList.add(it.id) }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].isCheck = !adapter.data[position].isCheck
            adapter.notifyItemChanged(position)
            // The list is emptied and rebuilt from every item on each tap, so it always matches
            // the current flags in adapter order. For example, with ids 5, 7 and 9 and only 7
            // checked, tapping 9 gives [7, 9].
            if (positionList.size > 0) {
                positionList.clear()
            }
            adapter.data.forEach {
                if (it.isCheck) positionList.add(it.id)
            }
        }

        findViewById<AppCompatTextView>(R.id.sureBt).setOnClickListener {
            // Items checked before the dialog opened are reported even if no item is tapped.
            itemClick.invoke(positionList)
            dismiss()
        }
    }

}
