/*
 * Single callback that delivers the favorited posts as a mutable PostVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface PostFavoriteListMvpView:MvpView{
    fun initList(list: MutableList<PostVo>)
}
