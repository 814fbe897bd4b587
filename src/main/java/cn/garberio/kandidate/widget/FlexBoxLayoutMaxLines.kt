/*
 * A flexbox layout that caps its number of lines itself. It trims the computed line list to that
 * cap, and keeps the parent's own line limit turned off.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout

class FlexBoxLayoutMaxLines @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    /**
     * This is the line cap, kept outside the parent class; -1 or 0 means no cap, because trimming
     * needs a value of at least 1.
     */
    var maxLines = -1
        private set

    override fun setMaxLine(maxLine: Int) {
        maxLines = maxLine
    }

    @Deprecated("", ReplaceWith("NOT_SET", "com.google.android.flexbox.FlexboxLayout.NOT_SET"))
    override fun getMaxLine(): Int {
        return -1
    }

    override fun getFlexLinesInternal(): List<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val lineCount = flexLines.size
        if (maxLines in 1 until lineCount) {
            flexLines.subList(maxLines, lineCount).clear()
        }
        return flexLines
    }

    init {
        // Override the one specified in XML
        setMaxLine(super.getMaxLine())
        // The parent's limit is cleared after it is copied, so only the trimming above limits the
        // lines.
        super.setMaxLine(-1)
    }
}
