/*
 * Shows a grid of image URLs where the entry "0" stands for a placeholder tile drawn from a fixed
 * drawable, and every other entry is loaded from the network with rounded corners. Taps on the
 * image and on the delete label go out through the base adapter's child-click listener. Drag
 * reordering is handled in onItemMove, which edits the backing data list and then notifies the
 * adapter.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.LayoutPushImgItemBinding
import top.sydedor.appcore.extention.dp2px
import cn.garberio.kandidate.utils.loadNetWork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener

/**
 * 通用图片列表
 */
class PushImgAdapter(
    private val picture: Int = R.mipmap.icon_push_task,
    private val canDelete: Boolean = true,
    private val callback: ((Int) -> Unit)? = null
) : BaseQuickAdapter<String, BaseDataBindingHolder<LayoutPushImgItemBinding>>(
    R.layout.layout_push_img_item
), OnItemMoveListener {

    var mItemTouchHelper: ItemTouchHelper? = null

    init {
        // Registering both ids lets one child-click listener tell a tap on the image apart from a
        // tap on delete.
        addChildClickViewIds(R.id.iv)
        addChildClickViewIds(R.id.delete_tv)
    }

    override fun convert(
        holder: BaseDataBindingHolder<LayoutPushImgItemBinding>,
        item: String
    ) {
        holder.dataBinding?.run {
            // "0" marks the placeholder slot, which gets the drawable passed to the constructor
            // and no delete label.
            val b = item == "0"
            if (b) {
                iv.setImageResource(picture)
                deleteTv.visibility = View.INVISIBLE
            } else {
                iv.loadNetWork(item, true, radius = context.dp2px(3f))
                deleteTv.visibility = View.VISIBLE
            }
            // Delete stays VISIBLE only for a real image when canDelete is true; otherwise it
            // becomes GONE, so the placeholder's INVISIBLE also turns into GONE.
            deleteTv.visibility =
                if (deleteTv.visibility == View.VISIBLE && canDelete) View.VISIBLE else View.GONE
        }
    }

    override fun onItemMove(srcHolder: RecyclerView.ViewHolder, desHolder: RecyclerView.ViewHolder): Boolean {
        // Takes the item out at the source position and inserts it at the destination. For
        // example, moving index 0 to 2 in [a,b,c] gives [b,c,a]. Returning true accepts the move.
        val theBean = data[srcHolder.adapterPosition]
        data.removeAt(srcHolder.adapterPosition)
        data.add(desHolder.adapterPosition, theBean)
        notifyItemMoved(srcHolder.adapterPosition, desHolder.adapterPosition)
        return true
    }

    override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {

    }


}
