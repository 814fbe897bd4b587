/*
 * Lists invoices with a checkbox, name and price, and keeps the tapped-on ones in `selectData`.
 * Tapping a checked row unchecks it and removes it. Tapping an unchecked row adds it only if
 * `isDifferent` finds no selected invoice with another `company_code`; otherwise a toast is shown.
 * `item.isCheck` follows the checkbox, so all items in `selectData` share one `company_code`.
 */
package cn.garberio.kandidate.ui.adapter

import android.widget.CheckBox
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.InvoiceBean
import cn.garberio.kandidate.utils.ToastUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InvoiceAdapter : BaseAdapter<InvoiceBean>(R.layout.item_invoice) {


    var selectData:ArrayList<InvoiceBean> = arrayListOf()



    override fun convert(holder: BaseViewHolder, item: InvoiceBean) {
        holder.itemView.run {
            // The checkbox is reset from `isCheck` on every bind because rows are recycled.
            findViewById<CheckBox>(R.id.cb_select).isChecked=item.isCheck

            findViewById<TextView>(R.id.tv_name).text=item.name
            findViewById<TextView>(R.id.tv_money).text= "${item.price}元"
            setOnClickListener {
                if (item.isCheck){
                    run {
                        findViewById<CheckBox>(R.id.cb_select).isChecked =
                            !findViewById<CheckBox>(R.id.cb_select).isChecked
                        selectData.remove(item)
                        // The new checkbox state is written back to the item so that rebinding
                        // shows the same state.
                        item.isCheck=findViewById<CheckBox>(R.id.cb_select).isChecked
                    }
                }else{
                    // Example: if the selected codes are all "A", an item with code "A" is added,
                    // but one with "B" only shows the toast.
                    if(!isDifferent(item)){
                        findViewById<CheckBox>(R.id.cb_select).isChecked =
                            !findViewById<CheckBox>(R.id.cb_select).isChecked
                        item.isCheck=findViewById<CheckBox>(R.id.cb_select).isChecked
                        selectData.add(item)
                    }else {
                        ToastUtil.show("发票抬头不同")
                    }
                }
            }
        }
    }
    /**
     * Returns true as soon as any selected invoice's `company_code` differs from `data`'s. An
     * empty selection returns false, so the first pick is always allowed.
     */
    fun isDifferent(data:InvoiceBean):Boolean{
        if(selectData.isEmpty()){
            return false
        }else{
            val codeLenth = data.company_code.length
            selectData.forEach { invoiceBean ->
                if(invoiceBean.company_code!=data.company_code){
                    return true
                }
            }
        }
        return false
    }


}
