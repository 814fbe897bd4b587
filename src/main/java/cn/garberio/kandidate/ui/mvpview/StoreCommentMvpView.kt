/*
 * Receives a CommentVo list through initPostData and requests to refresh that list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CommentVo
import top.sydedor.appcore.ui.base.MvpView

interface StoreCommentMvpView:MvpView{
    fun initPostData(data: List<CommentVo>)
    fun onRefreshList()
}
