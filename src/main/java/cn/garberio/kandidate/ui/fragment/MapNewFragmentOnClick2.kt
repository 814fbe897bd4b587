/*
 * Second singleton dialog click listener; its onClick handler also takes no action.
 */
package cn.garberio.kandidate.ui.fragment

import android.content.DialogInterface

object MapNewFragmentOnClick2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
