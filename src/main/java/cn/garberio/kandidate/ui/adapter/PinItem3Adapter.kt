/*
 * Turns each StoreVo into a fixed-size grid card with an image banner and a one-line shop name.
 * The banner gets a list of image URLs, and plain links get an OSS resize parameter added. Card
 * size comes from the screen width, so every card has the same size. Taps on the card or its top
 * view reach the host's child-click listener. Taps on the banner are passed to the adapter's
 * item-click listener.
 */
package cn.garberio.kandidate.ui.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemPin3Binding
import cn.garberio.kandidate.pojo.StoreVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import cn.garberio.kandidate.widget.CommonUtils
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.getScreenWidth

class PinItem3Adapter : BaseQuickAdapter<StoreVo, BaseDataBindingHolder<ItemPin3Binding>>(R.layout.item_pin_3) {
    init {
        // These ids only take effect for views that exist in item_pin_3; the host handles them
        // with setOnItemChildClickListener.
        addChildClickViewIds(R.id.item_card, R.id.view_top)
    }
    override fun convert(holder: BaseDataBindingHolder<ItemPin3Binding>, item: StoreVo) {
        holder.dataBinding?.apply {
            // A null or empty image list sends a one-element list holding an empty string to the
            // banner, not an empty list.
            if (!item.images.isNullOrEmpty()) {
                val list = arrayListOf<String>()
                item.images!!.forEach {
                    // Empty entries are dropped, so the URL list can be shorter than images, and
                    // it is empty if every entry is blank.
                    if (it.isNotEmpty()) {
                        // Request a resized image unless the URL is already processed or from storage
                        var suffix : String = ""
                        if(!it.contains("x-oss-process=image") && !it.contains("x-oss-process=video") && !it.contains("storage")){
                            suffix = "?x-oss-process=image/resize,h_300,m_lfit"
                        }
                        list.add(it + suffix)
                    }
                }
                CommonUtils.showBanner(pinBanner, list)
            } else {
                CommonUtils.showBanner(pinBanner, arrayListOf(""))
            }
            // Example: a 1080 px screen with dp2px(18F) = 54 gives 972, so the card is 486 px wide
            // and 388 px tall (388.8 truncated).
            val width = itemCard.context.getScreenWidth() - itemCard.context.dp2px(18F) * 2
            itemCard.layoutParams = LinearLayout.LayoutParams(width / 2, (width / 2 * 0.8).toInt())
            tvShopName.text = item.name
            val tp = tvShopName.paint
            tp.isAntiAlias = true
            tvShopName.apply {
                // Together these lines keep names on one line of at most 10 ems and end longer
                // ones with an ellipsis.
                maxEms = 10
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
            }
            pinBanner.setOnBannerClickListener {
                // getItemPosition finds the item's index when the tap happens, not when the row
                // was bound.
                getOnItemClickListener()?.onItemClick(
                    this@PinItem3Adapter, this.pinBanner, getItemPosition(item)
                )
            }
            executePendingBindings()
        }

    }
}
