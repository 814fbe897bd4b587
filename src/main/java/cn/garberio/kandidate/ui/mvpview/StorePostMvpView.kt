/*
 * Single callback that delivers store posts as a mutable PostVo list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface StorePostMvpView: MvpView{
    fun onGetStorePost(data: MutableList<PostVo>)
}
