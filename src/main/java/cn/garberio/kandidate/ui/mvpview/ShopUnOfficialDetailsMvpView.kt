/*
 * Unofficial store callbacks: comments, store posts, and favorite results whose storeId defaults
 * to -1 when callers omit it.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface ShopUnOfficialDetailsMvpView: MvpView {
    fun initCommentList(list: MutableList<CommentVo>)
    fun onGetStorePost(data: MutableList<PostVo>)
    fun addFavoritesSuccess(storeId:Int = -1)
    fun cancelFavoritesSuccess(storeId: Int = -1)
}
