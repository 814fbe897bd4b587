/*
 * A shared no-argument callback that does nothing when it is invoked.
 */
package cn.garberio.kandidate.ui.activity

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
