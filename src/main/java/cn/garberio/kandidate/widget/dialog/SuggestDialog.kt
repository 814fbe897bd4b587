/*
 * A DialogFragment that returns the superclass's default dialog unchanged, adding no content or
 * behaviour.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class SuggestDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

}
