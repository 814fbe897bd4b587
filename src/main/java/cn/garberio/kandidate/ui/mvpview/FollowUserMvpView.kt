/*
 * Declares one list callback with an empty default body, so implementers may skip it.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.FollowUserVo
import top.sydedor.appcore.ui.base.MvpView

interface FollowUserMvpView : MvpView {

    fun initList(data: List<FollowUserVo>) {}

}
