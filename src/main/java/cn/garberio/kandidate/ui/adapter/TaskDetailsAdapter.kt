/*
 * Shows each signed-up person's header image as a circle in a data-bound cell. The same default
 * user icon is used while loading and on error, so a missing or failed header still fills the
 * cell.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemTaskDetailsImgBinding
import cn.garberio.kandidate.pojo.SignPeopleVo
import cn.garberio.kandidate.utils.asResDrawable
import cn.garberio.kandidate.utils.loadNetWork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * 任务详情适配器
 */
class TaskDetailsAdapter : BaseQuickAdapter<SignPeopleVo, BaseDataBindingHolder<ItemTaskDetailsImgBinding>>(R.layout.item_task_details_img) {
    override fun convert(holder: BaseDataBindingHolder<ItemTaskDetailsImgBinding>, item: SignPeopleVo) {
        // dataBinding is nullable; without a binding the cell is left as it was.
        holder.dataBinding?.let { i ->
            i.image.loadNetWork(
                item.header,
                placeholder = R.mipmap.ic_add_general_user_big_icon.asResDrawable(),
                error = R.mipmap.ic_add_general_user_big_icon.asResDrawable(),
                isCircle = true
            )
        }
    }
}
