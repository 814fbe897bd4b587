/*
 * Accepts any Throwable from the delete request and takes no action.
 */
package cn.garberio.kandidate.ui.activity

import io.reactivex.functions.Consumer

internal object DeletePostErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {}
}
