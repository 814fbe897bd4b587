/*
 * Declares store comments: the presenter sends a request body or loads a page by id, and the view
 * gets comments or a refresh signal.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CommentVo
import okhttp3.RequestBody

interface StoreCommentContract {

    interface View : BaseView { 
        fun initPostData(data:List<CommentVo>)
        fun onRefreshList()
    }

    interface Presenter {
        fun sendStoreComment(requestBody: RequestBody)
        fun getCommentList(id:Int , page:Int)
    }

}
