/*
 * Post details callbacks: the loaded PostVo, plus success signals for adding or cancelling a
 * favorite and a praise.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface PostDetailsMvpView:MvpView{
    fun initDetails(data: PostVo)

    fun addFavoriteSuccess()
    fun cancelFavoriteSuccess()
    fun addPraiseSuccess()
    fun cancelPraiseSuccess()
}
