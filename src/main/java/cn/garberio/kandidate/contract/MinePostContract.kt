/*
 * Pairs a request for a user's posts after lastId with a View callback. Both carry an isRefresh
 * flag that defaults to false.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

interface MinePostContract {

    interface View : BaseView {

        fun initData(data: List<PostVo>, isRefresh: Boolean = false)
    }

    interface Presenter {

        fun getUserPosts(kandidateId: String, lastId: Int, isRefresh: Boolean = false)
    }
}
