/*
 * Loads comment lists and posts new comments for posts, stores and articles. All three send
 * methods go through refreshWhenSent. Whichever endpoint they use, a successful emission stops the
 * view's progress and asks the view to reload its list; the returned comment is not inserted. Post
 * requests use mBaseApi, while store and article sends call the service returned by
 * HttpRequest.instance().
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PushCommentContract
import cn.garberio.kandidate.net.HttpRequest
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.net.response.DLApiResponse
import cn.garberio.kandidate.pojo.CommentVo
import io.reactivex.Observable

import okhttp3.RequestBody

class PushCommentPresenter : RxPresenter<PushCommentContract.View>(), PushCommentContract.Presenter {
    override fun getContextPostComments(commentId: Int, type: Int) {
        mBaseApi.getContextPostComments(commentId,type).let {
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<List<CommentVo>>>() {
                override fun onNext(t: RespResult<List<CommentVo>>) {
                    // When data is null the view is not called, so it keeps its previous list.
                    // Otherwise it gets a mutable copy of the list together with the caller's
                    // type, unchanged.
                    if (t.data != null) {
                        mView.initList(t.data.toMutableList(),type)
                    }
                }
            },PROGRESS_NONE)
        }

    }

    override fun sendPostComment(postId: Int, content: String, parentId: Int) {
        refreshWhenSent(mBaseApi.sendPostComment(postId,content,parentId))
    }

    override fun sendStoreComment(requestBody: RequestBody){
        refreshWhenSent(HttpRequest.instance().getBaseService().sendStoreComment(requestBody))
    }

    override fun sendArticleComment(articleId: Int, content: String, parentId: Int){
        // This service method takes parentId before content, and passes null for its files
        // argument.
        refreshWhenSent(HttpRequest.instance().getBaseService().sendArticleComment(articleId,parentId,content,null))
    }

    private fun refreshWhenSent(send: Observable<DLApiResponse<CommentVo>>) {
        addHttpSubscribe(send,object : CommonSubscriber<RespResult<CommentVo>>() {
            override fun onNext(t: RespResult<CommentVo>) {
                // Progress stops first. The view reloads its list only when the call emits a
                // result.
                mView.stopProgress()
                mView.onRefreshList()
            }
        })
    }

}
