/*
 * Loads a post's comments and sends new ones. getPostComments passes postId and id to
 * getParentComment and always gives the view a mutable list.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PostCommentContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CommentVo

class PostCommentPresenter : RxPresenter<PostCommentContract.View>(), PostCommentContract.Presenter {

    override fun getPostComments(postId: Int, id: Int) {
        addHttpSubscribe(
            mBaseApi.getParentComment(postId, id),
            object : CommonSubscriber<RespResult<List<CommentVo>>>() {
                override fun onNext(t: RespResult<List<CommentVo>>) {
                    mView.stopProgress()
                    // A null list reaches the view as an empty one.
                    mView.initList(t.data.orEmpty().toMutableList())
                }
            }, PROGRESS_NONE)
    }

    /**
     * parent is sent along with the content. The CommentVo from the response goes to onRefreshList
     * unchecked. This call leaves out PROGRESS_NONE, and onNext calls stopProgress before handing
     * over the result.
     */
    override fun sendPostComment(postId: Int, content: String, parent: Int) {
        addHttpSubscribe(
            mBaseApi.sendPostComment(postId, content, parent),
            object : CommonSubscriber<RespResult<CommentVo>>() {
                override fun onNext(t: RespResult<CommentVo>) {
                    mView.stopProgress()
                    mView.onRefreshList(t.data)
                }
            })
    }


}
