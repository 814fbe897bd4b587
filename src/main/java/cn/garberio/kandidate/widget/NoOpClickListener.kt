/*
 * A single shared click listener whose onClick ignores every click.
 */
package cn.garberio.kandidate.widget

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(view: View?) {

    }
}
