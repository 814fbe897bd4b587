/*
 * Single callback that hands the screen a mutable list of PostVo items.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import top.sydedor.appcore.ui.base.MvpView

interface PosListDetailsMvpView: MvpView{
    fun onGetListData(data: MutableList<PostVo>)
}
