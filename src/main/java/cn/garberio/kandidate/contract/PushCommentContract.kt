/*
 * Declares the view and presenter halves of a comment screen: the presenter sends or fetches
 * comments, and the view receives the resulting lists.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CommentVo
import okhttp3.RequestBody

interface PushCommentContract {

    interface View : BaseView {
        /**
         * type defaults to 0 when omitted.
         */
        fun initList(data: MutableList<CommentVo> ,type : Int = 0)
        fun onRefreshList()
    }

    interface Presenter {
        fun sendArticleComment(articleId: Int,content : String ,parentId:Int)
        fun sendPostComment(postId: Int,content : String ,parentId:Int)
        fun sendStoreComment(requestBody: RequestBody)
        fun getContextPostComments(commentId: Int, type: Int)
    }

}
