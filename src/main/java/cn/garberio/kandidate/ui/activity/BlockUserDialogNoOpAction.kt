/*
 * An empty action, passed as the cancel callback of the block confirmation dialog.
 */
package cn.garberio.kandidate.ui.activity

internal object BlockUserDialogNoOpAction : () -> Unit {
    override fun invoke() {}
}
