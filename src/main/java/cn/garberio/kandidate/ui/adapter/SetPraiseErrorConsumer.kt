/*
 * Passes each praise-request error only to HttpErrorHelper.ofMsg.
 */
package cn.garberio.kandidate.ui.adapter

import io.reactivex.functions.Consumer
import top.sydedor.appcore.util.net.HttpErrorHelper

object SetPraiseErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        HttpErrorHelper.ofMsg(e)
    }
}
