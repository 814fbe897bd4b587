/*
 * Declares the contract for viewing another user. The Presenter loads posts and profile info and
 * can follow or unfollow. The View receives posts, a UserVo, and follow results that have no
 * arguments.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo

/**
 * @File OtherUserContract
 */
interface OtherUserContract {

    interface View : BaseView {
        fun initList(data: List<PostVo>)
        fun initUserInfo(data: UserVo)
        fun addFollowSuccess()
        fun cancelFollowSuccess()
    }

    interface Presenter {
        /**
         * isRefresh defaults to false. userId and id are both Int, so the compiler will not catch
         * them passed in the wrong order.
         */
        fun getPosts(userId: Int, id: Int, isRefresh: Boolean = false)
        fun getOtherUserInfo(uid: Int)
        fun addFollow(id: Int)
        fun cancelFollow(id: Int)
    }
}
