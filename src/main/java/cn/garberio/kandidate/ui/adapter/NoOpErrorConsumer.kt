/*
 * Error consumer that ignores every Throwable, so failures pass silently.
 */
package cn.garberio.kandidate.ui.adapter

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {

    }
}
