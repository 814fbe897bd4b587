/*
 * Fills an invoice-request row with the name, the price followed by 元, the request time and a
 * status label.
 */
package cn.garberio.kandidate.ui.adapter

import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.InvoiceReportBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date

class InvoiceReportAdapter:BaseAdapter<InvoiceReportBean>(R.layout.item_invoice_report){

    override fun convert(holder: BaseViewHolder, item: InvoiceReportBean) {
        holder.itemView.run {
            this?.apply {
                findViewById<TextView>(R.id.tv_name).text=item.name
                findViewById<TextView>(R.id.tv_price).text="${item.price}元"
                // `created_at` is taken as seconds and multiplied by 1000 for `Date`, so 60
                // becomes 60000 ms.
                findViewById<TextView>(R.id.tv_time).text="申请时间:"+SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.created_at*1000))
                // Only 0 and 1 have their own labels; any other status, negative ones included,
                // shows the failure text.
                findViewById<TextView>(R.id.tv_status).text= when(item.status){
                    0-> "待处理"
                    1-> "已开出"
                    else -> "申请失败"
                }
            }

        }
    }

}
