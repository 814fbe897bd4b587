/*
 * Receives a mutable CommentVo list and requests to refresh it.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CommentVo
import top.sydedor.appcore.ui.base.MvpView

interface ShopUnOfficialCommentMvpView:MvpView{
    fun initList(data: MutableList<CommentVo>)
    fun onRefreshList()
}
