/*
 * Loads an article's comments page by page and posts new comments. Both calls pass PROGRESS_NONE,
 * yet each stops progress itself on success.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ReadCommentContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.CommentVo

class ReadCommentPresenter : RxPresenter<ReadCommentContract.View>(),ReadCommentContract.Presenter{

    override fun getReadComments(articleId: Int, page:Int) {
        mBaseApi.getArticleComment(articleId,page).let{
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<List<CommentVo>>>() {
                override fun onNext(t: RespResult<List<CommentVo>>) {
                    mView.stopProgress()
                    // The view receives a mutable copy, so changes it makes do not affect the
                    // response list.
                    mView.initList(t.data.toMutableList())
                }
            },PROGRESS_NONE)
        }
    }
    // 发表评论
    override fun sendReadComment(id: Int,parentId: Int, content: String, files: String?) {
        // The service takes parentId before content, and files may be null. The created CommentVo
        // goes straight to the view instead of triggering a reload.
        mBaseApi.sendArticleComment(id,parentId,content,files).let{
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<CommentVo>>(){
                override fun onNext(t: RespResult<CommentVo>) {
                    mView.stopProgress()
                    mView.onRefreshList(t.data)
                }
            },PROGRESS_NONE)
        }

    }


}
