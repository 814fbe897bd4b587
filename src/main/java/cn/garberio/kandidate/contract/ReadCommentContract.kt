/*
 * Declares a read comment screen: the presenter sends or pages comments, and the view gets a full
 * list or one comment.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CommentVo

interface ReadCommentContract {

    interface View : BaseView { 
        fun initList(data: MutableList<CommentVo>)
        fun onRefreshList(data: CommentVo)
    }

    interface Presenter {
        /**
         * files defaults to null, so callers can omit it.
         */
        fun sendReadComment(id : Int,parentId:Int,content:String, files: String? = null)
        fun getReadComments(articleId: Int,page :Int)
    }

}
