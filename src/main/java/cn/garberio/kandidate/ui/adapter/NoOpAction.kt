/*
 * Function object that takes no arguments and does nothing when invoked.
 */
package cn.garberio.kandidate.ui.adapter

object NoOpAction : () -> Unit {
    override fun invoke() {

    }
}
