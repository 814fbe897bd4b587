package cn.garberio.kandidate.ui.activity

/**
 * Shared do-nothing callback for places that require an Int handler.
 */
internal object NoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
