package cn.garberio.kandidate.ui.activity

import io.reactivex.functions.Consumer

/**
 * Error handler for the block request. Failures produce no message.
 */
internal object BlockUserDialogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {}
}
