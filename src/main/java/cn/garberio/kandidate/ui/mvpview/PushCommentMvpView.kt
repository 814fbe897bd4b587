/*
 * Receives CommentVo lists, tagged with an Int type that defaults to 0, and requests to refresh
 * them.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CommentVo
import top.sydedor.appcore.ui.base.MvpView

interface PushCommentMvpView:MvpView{
    fun initList(data: List<CommentVo> , type : Int = 0)
    fun onRefreshList()
}
