/*
 * Shows one platform icon per Kol_platform item, picking the icon by item.type from one of two
 * maps in Constant. A check mark appears when isCheck is true.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PricePlatFormAdapter : BaseAdapter<Kol_platform>(R.layout.item_image_15) {
  
  override fun convert(helper: BaseViewHolder, item: Kol_platform) {
    helper.itemView?.run {
      val context = context

      // A nonzero own_id takes the icon from thirdDataIconMap, and zero takes it from the
      // unchecked map.
      val icon = if(item.own_id!=0){
        Constant.thirdDataIconMap[item.type]
      }else{
        Constant.thirdDataUncheckedIconMap[item.type]
      }
      // A type missing from the map loads resource id 0.
      GlideUtils.loadAvatar(context,icon ?: 0,findViewById(R.id.iv_img))
      findViewById<ImageView>(R.id.iv_check).visibility = if (item.isCheck) View.VISIBLE else View.GONE
    }
  }
}
