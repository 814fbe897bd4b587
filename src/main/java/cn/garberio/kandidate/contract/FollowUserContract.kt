/*
 * Pairs paged follow and fan list queries, both with a nullable userId, with one shared initList
 * whose empty default body makes overriding optional.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.FollowUserVo

interface FollowUserContract {

    interface Presenter {

        fun getFollowList(page: Int, userId: Int?)

        fun getFansList(page: Int, userId: Int?)
    }

    interface View : BaseView {

        fun initList(data: List<FollowUserVo>) {}
    }
}
