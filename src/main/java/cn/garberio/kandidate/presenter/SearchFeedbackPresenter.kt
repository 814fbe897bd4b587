/*
 * Submits search feedback made of a keyword, a type and optional content, then tells the view
 * whether the server accepted it.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SearchFeedbackContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.utils.RxUtil

class SearchFeedbackPresenter : RxPresenter<SearchFeedbackContract.View>(),SearchFeedbackContract.Presenter  {
    override fun feedback(keyword: String, type: Int, content: String?) {

        addHttpSubscribe(mBaseApi.searchFeedback(keyword,type,content)
            ,object : CommonSubscriber<RespResult<Any>>(){

                override fun onNext(t: RespResult<Any>) {
                    // The response is read through the RxUtil.passHttpResult() transformer passed
                    // below. The view gets true only when its code equals RxUtil.SUCCESS, and
                    // false for any other code.
                    mView.feedResult(t.code == RxUtil.SUCCESS)
                }
            }, PROGRESS_STANDARD, RxUtil.passHttpResult())
    }
}
