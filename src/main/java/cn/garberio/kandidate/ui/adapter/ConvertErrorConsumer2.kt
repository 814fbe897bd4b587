/*
 * Handles errors exactly as ConvertErrorConsumer does: each Throwable goes only to
 * HttpErrorHelper.ofMsg.
 */
package cn.garberio.kandidate.ui.adapter

import io.reactivex.functions.Consumer
import top.sydedor.appcore.util.net.HttpErrorHelper

object ConvertErrorConsumer2 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        HttpErrorHelper.ofMsg(e)
    }
}
