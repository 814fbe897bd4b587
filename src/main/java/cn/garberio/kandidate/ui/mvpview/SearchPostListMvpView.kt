/*
 * Single callback that delivers post search results as a mutable PostVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface SearchPostListMvpView:MvpView{
    fun initList(data: MutableList<PostVo>)
}
