/*
 * An empty action, used as the cancel callback of the delete confirmation.
 */
package cn.garberio.kandidate.ui.activity

internal object DeletePostNoOpAction : () -> Unit {
    override fun invoke() {}
}
