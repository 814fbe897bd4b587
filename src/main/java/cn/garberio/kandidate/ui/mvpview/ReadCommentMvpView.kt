/*
 * Receives a CommentVo list and requests to refresh that list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CommentVo
import top.sydedor.appcore.ui.base.MvpView

interface ReadCommentMvpView:MvpView{
    fun initList(data: List<CommentVo>)
    fun onRefreshList()
}
