/*
 * Starts a search for a tapped tag by passing the item's context, its tv_content view and the tag
 * text to TagSchemeManager.jumpToSearch.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.utils.TagSchemeManager

class TagSearchCallback(val itemView: View) : (String) -> Unit {
    override fun invoke(t: String) {
        TagSchemeManager.jumpToSearch(itemView.context, itemView.findViewById<TextView>(R.id.tv_content), t)
    }
}
