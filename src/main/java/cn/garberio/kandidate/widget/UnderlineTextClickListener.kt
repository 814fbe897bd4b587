/*
 * A click listener that passes its fixed tag to the given callback on every click, whatever view
 * was clicked.
 */
package cn.garberio.kandidate.widget

import android.view.View

/**
 * @Description: 下划线文字的点击，把标签回传给回调
 */
class UnderlineTextClickListener(private val callBack: (String) -> Unit,
                                 private val tag: String
): View.OnClickListener {

    override fun onClick(view: View?) {
        callBack(tag)
    }
}
