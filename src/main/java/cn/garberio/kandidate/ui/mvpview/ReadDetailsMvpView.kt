/*
 * Article details callbacks: the ReadVo itself, its comments and linked ReadVo items, favorite add
 * and cancel results, comment success, and indexed image upload results.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.ReadVo
import top.sydedor.appcore.ui.base.MvpView

interface ReadDetailsMvpView: MvpView {
    fun onUploadImgsSucceed(index: Int, path: String)
    fun commentSuccess()
    fun initReadDetails(data: ReadVo)
    fun initCommentList(list: MutableList<CommentVo>)
    fun initLinkList(list: MutableList<ReadVo>)
    fun onAddArticleFavoritesSuccess()
    fun onCancelArticleFavoritesSuccess()
}
