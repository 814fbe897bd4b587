/*
 * Callbacks for another user's profile: user info, their posts, and the results of following or
 * unfollowing.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import top.sydedor.appcore.ui.base.MvpView

interface OtherUserMvpView:MvpView{
    fun initUserInfo(data: UserVo)
    fun initList(data: List<PostVo>)
    fun addFollowSuccess()
    fun cancelFollowSuccess()
}
