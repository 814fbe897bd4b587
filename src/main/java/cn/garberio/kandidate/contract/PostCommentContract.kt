/*
 * Pairs loading a post's comments and sending a comment under a parent Int with View callbacks for
 * a full list or a single CommentVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CommentVo

/**
 * @File PostCommentContract
 */
interface PostCommentContract {

    interface View : BaseView {

        fun onRefreshList(data: CommentVo)

        /**
         * type defaults to 0 when it is left out.
         */
        fun initList(data: MutableList<CommentVo>, type: Int = 0)
    }

    interface Presenter {
        fun getPostComments(postId: Int, id: Int)

        fun sendPostComment(postId: Int, content: String, parent: Int)
    }
}
