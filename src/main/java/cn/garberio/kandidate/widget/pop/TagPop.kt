/*
 * Drop-down list of PlatformVo items in which the caller chooses the checked index. setData loads
 * the list and checks the item at position. A tap moves the check to the tapped item, redraws the
 * list and reports its name, id and position to onCheck before dismissing.
 */
package cn.garberio.kandidate.widget.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.ui.adapter.SelectPlatPopAdapter
import com.lxj.xpopup.impl.PartShadowPopupView

class TagPop(context: Context,private val onCheck: (String,Int,Int) -> Unit) : PartShadowPopupView(context) {

    private var adapter = SelectPlatPopAdapter()

    /**
     * position must be a valid index into list, or the indexing throws IndexOutOfBoundsException.
     */
    fun setData(list:ArrayList<PlatformVo>,position:Int){
        adapter.setNewInstance(list)
        adapter.data.forEach {
            it.isCheck = false
        }
        adapter.data[position].isCheck = true
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rvPop).apply {
            layoutManager= LinearLayoutManager(this@TagPop.context)
            this@TagPop.adapter.also {
                this.adapter = it
            }
        }

        // Every flag is cleared before the tapped one is set, so exactly one item is checked after
        // a tap.
        this.adapter.setOnItemClickListener { _, _, position ->
            this.adapter.data.forEach {
                (it as PlatformVo).isCheck = false
            }
            (this.adapter.data[position] as PlatformVo).isCheck = true
            this.adapter.notifyDataSetChanged()
            val name = (this.adapter.data[position] as PlatformVo).name
            val id = this.adapter.data[position].id

            onCheck(name,id,position)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_select_plat
    }
}
