/*
 * Declares a paged follow list for sharing; both ids may be null, and initList defaults to an
 * empty body.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.SearchUserVo

interface ShareToFriendContract {
    interface View : BaseView{
        fun initList(data : List<SearchUserVo>) {}
    }

    interface Presenter{
        fun getFollowList(userId : Int ?,followId:Int?,page:Int)
    }
}
