/*
 * Clickable text span that passes its key to the callback when tapped.
 */
package cn.garberio.kandidate.ui.adapter

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class SearchTagSpan(private val key: String, private val callback: (String) -> Unit,
                    private val spannableString: SpannableString) : ClickableSpan() {
    override fun onClick(widget: View) {
        callback(key)
    }

    /**
     * Keeps the link styling applied by ClickableSpan but turns off the underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
