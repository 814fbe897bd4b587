/*
 * Pairs an unpaged collector query and a paged praise query with one shared View callback that
 * takes a SearchUserVo list.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.SearchUserVo

interface GiveLikeContract {

    interface Presenter {

        fun getCollectUserList(id: Int)

        fun getPraiseUserList(postId: Int, page: Int)
    }

    interface View : BaseView {

        fun initList(data: List<SearchUserVo>)
    }
}
