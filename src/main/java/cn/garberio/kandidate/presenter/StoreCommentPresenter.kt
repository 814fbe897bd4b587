/*
 * Pages through a store's comments and posts new ones. Both calls use addHttpSubscribe without a
 * progress constant, and each onNext stops the view's progress first. Sending a comment does not
 * add it to the list locally; it asks the view to reload instead.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.StoreCommentContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CommentVo

import okhttp3.RequestBody
import javax.inject.Inject

class StoreCommentPresenter @Inject constructor() : RxPresenter<StoreCommentContract.View>(), StoreCommentContract.Presenter {
    override fun getCommentList(id: Int, page: Int) {
        // A null data field skips initPostData, so a page with no data leaves the view's list as
        // it was.
        addHttpSubscribe(mBaseApi.getCommentListNew(id, page),object: CommonSubscriber<RespResult<List<CommentVo>>>(){
            override fun onNext(t:RespResult<List<CommentVo>>){
                mView.stopProgress()
                if(t.data != null) mView.initPostData(t.data)
            }

        })
    }

    override fun sendStoreComment(requestBody: RequestBody) {
        // The body is built by the caller and sent as it is. The CommentVo that comes back is
        // ignored, and onRefreshList makes the view fetch the list again.
        addHttpSubscribe(mBaseApi.sendStoreComment(requestBody),object :CommonSubscriber<RespResult<CommentVo>>(){
            override fun onNext(t:RespResult<CommentVo>){
                mView.stopProgress()
                mView.onRefreshList()
            }
        })
    }

}
