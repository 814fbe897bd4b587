/*
 * Pairs a paged block-list request and an unblock request with View callbacks for the loaded
 * SearchUserVo list and for a single row position.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.SearchUserVo

interface BlockedUsersContract {

    interface Presenter {

        fun unBlock(id: Int, position: Int)

        fun getBlockList(page: Int)
    }

    interface View : BaseView {

        fun onRefreshList(position: Int)

        fun initList(data: MutableList<SearchUserVo>)
    }
}
