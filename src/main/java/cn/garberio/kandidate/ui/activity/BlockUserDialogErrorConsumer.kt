package cn.garberio.kandidate.ui.activity

import io.reactivex.functions.Consumer
import top.sydedor.appcore.util.net.HttpErrorHelper

/**
 * Error handler for the block request. A failure is shown as a toast.
 */
internal object BlockUserDialogErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        e?.let { HttpErrorHelper.ofMsg(it) }
    }
}
