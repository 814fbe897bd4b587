/*
 * Shows the same fixed short toast for every report failure, whatever the Throwable was.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.utils.ToastUtil
import io.reactivex.functions.Consumer

object ReportErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        ToastUtil.showShort("网络连接失败，请稍后重试！")
    }
}
