/*
 * Routes an RxJava BaseResponse by its code: code 1 goes to callback, any other code to the
 * optional postCallback, or is dropped when that is null.
 */
package cn.garberio.kandidate.widget

import io.reactivex.functions.Consumer
import top.sydedor.appcore.model.pojo.BaseResponse

class SuccessConsumer<T : Any>(
    private val callback: (it: BaseResponse<T>) -> Unit,
    private val postCallback: ((it: BaseResponse<T>) -> Unit)? = null
) :
    Consumer<BaseResponse<T>> {
    override fun accept(response: BaseResponse<T>) {
        when (response.code) {
            1 -> {
                callback(response)
            }
            else -> {
                postCallback?.let { it(response) }
            }
        }
    }
}
