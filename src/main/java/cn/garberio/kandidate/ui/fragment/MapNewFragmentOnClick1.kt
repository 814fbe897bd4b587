/*
 * Singleton dialog click listener whose onClick handler takes no action at all.
 */
package cn.garberio.kandidate.ui.fragment

import android.content.DialogInterface

object MapNewFragmentOnClick1 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
