/*
 * An RxJava error consumer that ignores every throwable it receives.
 */
package cn.garberio.kandidate.ui.activity

import io.reactivex.functions.Consumer

internal object EmptyErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) = Unit
}
