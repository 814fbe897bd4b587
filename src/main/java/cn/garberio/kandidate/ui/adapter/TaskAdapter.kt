/*
 * Binds each task entry to a data-bound row: title, type icon and label, cover image, price text,
 * fan-count range, optional description, status text and a nested horizontal list of platform ids.
 * Rows are reused by BaseQuickAdapter, so most views are set on every branch to avoid showing a
 * previous task's values.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemTaskAdapterBinding
import cn.garberio.kandidate.pojo.GetTaskListVo
import cn.garberio.kandidate.utils.StringUtil
import cn.garberio.kandidate.utils.loadNetWork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class TaskAdapter : BaseQuickAdapter<GetTaskListVo, BaseDataBindingHolder<ItemTaskAdapterBinding>>(R.layout.item_task_adapter) {

    override fun convert(holder: BaseDataBindingHolder<ItemTaskAdapterBinding>, item: GetTaskListVo) {

        holder.dataBinding?.let { i ->
            i.tittle.text = item.name
            // Type 1 picks the first icon; any other value, including 2, gets the second one.
            when (item.type) {
                1 -> i.typeImg.setImageResource(R.mipmap.icon_list_select)
                else -> i.typeImg.setImageResource(R.mipmap.icon_tandian_select)
            }
            i.imgIv.loadNetWork(item.cover, radius = 6)
            // self_price == 1 wins over task_type. Only task_type 1 shows a yuan amount; anything
            // else gets the no-fee exchange label. Each bound is converted to Double and then
            // truncated to Int. For example, 99.9 and 100.0 show ¥99-100, while 100.5 and 100.0
            // both truncate to 100 and show a single ¥100.
            i.moneyTv.text = if (item.self_price == 1) "自报价" else if (item.task_type == 1) {
                if (item.price_l.toDouble().toInt() == item.price_h.toDouble().toInt()) {//最低和最高相等
                    "¥" + item.price_l.toDouble().toInt()
                } else {
                    "¥" + item.price_l.toDouble().toInt() + "-" + item.price_h.toDouble().toInt()
                }
            } else {
                "无费置换"
            }
            //粉丝要求
            i.fansTv.text = if (item.fans_l <= 0 && item.fans_h <= 0) "不限" else if (item.fans_l == item.fans_h) {
                // This runs only when at least one bound is positive. Equal bounds show one value
                // formatted by StringUtil.formatBigNumW, so fans_l 0 with fans_h 5000 falls
                // through to the range branch below.
                StringUtil.formatBigNumW(item.fans_l.toString())
            } else {
                StringUtil.formatBigNumW(item.fans_l.toString()) + "-" + StringUtil.formatBigNumW(item.fans_h.toString())
            }
            // INVISIBLE rather than GONE keeps the text's space, so the row height is the same
            // with or without content.
            if (item.content.isNullOrEmpty()) {
                i.contentTv.visibility = View.INVISIBLE
            } else {
                i.contentTv.visibility = View.VISIBLE
                i.contentTv.text = item.content
            }
            // isDisplay 1 shows the status badge; any other value removes it from the layout.
            i.taskStatus.visibility = if (item.isDisplay == 1) View.VISIBLE else View.GONE
            // Status values other than 0, 1 and 5 clear the text on this recycled row.
            when (item.status) {
                0 -> i.statusTv.text = "待审核"
                1 -> i.statusTv.text = "进行中"
                5 -> i.statusTv.text = "已结束"
                else -> i.statusTv.text = ""
            }
            // The label uses the same type field as the icon, but only 1 and 2 have labels. Other
            // types get an empty label while still showing the second icon.
            i.taskTypeTv.text = if (item.type == 1) {
                "种草"
            } else if (item.type == 2) {
                "探店"
            } else {
                ""
            }
            //加载平台
            if (item.platform!!.isNotEmpty()) {
                // platform is a comma-separated list of integers; for example, "1,3" becomes [1,
                // 3].
                val platformList = arrayListOf<Int>()
                val split = item.platform!!.split(",")
                split.forEach { s ->
                    platformList.add(s.toInt())
                }
                // 平台列表横向排列
                val adapter = PlatListAdapter()
                // A new PlatListAdapter and horizontal LinearLayoutManager are attached on each
                // bind, replacing whatever the recycled row held.
                with(i.rv) {
                    layoutManager = LinearLayoutManager(this@TaskAdapter.context, RecyclerView.HORIZONTAL, false)
                    setAdapter(adapter)
                }
                adapter.setNewInstance(platformList)
            }
            // Flushes the binding immediately so the row is measured with the new values in this
            // layout pass.
            i.executePendingBindings()


        }
    }
}
