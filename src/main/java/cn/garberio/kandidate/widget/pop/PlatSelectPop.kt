/*
 * Drop-down list of PlatformVo options that keeps one item checked and reports the tapped item
 * through onCheck. setData loads the list, checks the first entry and stores a type, and onCreate
 * binds the adapter and handles taps. When type is 2, the tapped name is mapped to an upper and a
 * lower count bound, where 0 means no bound. Any other type passes 0 for both bounds.
 */
package cn.garberio.kandidate.widget.pop

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.ui.adapter.SelectPlatPopAdapter
import com.lxj.xpopup.impl.PartShadowPopupView

class PlatSelectPop(context: Context, private val onCheck: (Int,Int,Int,String,Int) -> Unit) : PartShadowPopupView(context) {

  private var adapter = SelectPlatPopAdapter()
  private var type = 0

  /**
   * All flags are cleared and then index 0 is checked, so an empty list throws
   * IndexOutOfBoundsException.
   */
  fun setData(list:MutableList<PlatformVo>,mType:Int){
    adapter.setNewInstance(list)

    adapter.data.forEach {
      it.isCheck = false
    }
    adapter.data[0].isCheck = true

    type = mType
  }

    override fun onCreate() {
    super.onCreate()

    findViewById<RecyclerView>(R.id.rvPop).apply {
      layoutManager= LinearLayoutManager(this@PlatSelectPop.context)
      adapter = this@PlatSelectPop.adapter
    }

    adapter.setOnItemClickListener { _, _, position ->
      adapter.data.forEach {
        (it as PlatformVo).isCheck = false
      }
      (adapter.data[position] as PlatformVo).isCheck =true
      adapter.notifyDataSetChanged()
      val mName = (adapter.data[position] as PlatformVo).name
      val id = adapter.data[position].id

      // Example: tapping "1千-5千" calls onCheck(5000, 1000, 2, name, id). "不限" sends 0, 0 with a
      // fixed label in place of its name. A name that matches no case calls nothing, but the popup
      // still dismisses.
      if (type==2){
        when (mName) {
          "不限" -> {
            onCheck(0,0,type,"粉丝数量",id)
          }
          "1千以下" -> {
            onCheck(1000,0,type,mName,id)
          }
          "1千-5千" -> {
            onCheck(5000,1000,type,mName,id)
          }
          "5千-1万" -> {
            onCheck(10000,5000,type,mName,id)
          }
          "1万-5万" -> {
            onCheck(50000,10000,type,mName,id)
          }
          "5万-10万" -> {
            onCheck(100000,50000,type,mName,id)
          }
          "10万以上" -> {
            onCheck(0,100000,type,mName,id)
          }
          else -> {}
        }
      }else{
        onCheck(0,0,type,mName,id)
      }
      dismiss()
    }
  }

  override fun getImplLayoutId(): Int {
    return R.layout.pop_select_plat
  }
}
