/*
 * Declares a user search whose results reach the view together with an isRefresh flag.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.SearchUserVo2

interface SearchUserListContract {

    interface View : BaseView {
        fun initList(data: List<SearchUserVo2>, isRefresh: Boolean)
    }

    interface Presenter {
        /**
         * withOut is the only parameter without a default.
         */
        fun searchUser(keyword: String? = null, isRefresh: Boolean = false, withOut: ArrayList<Int>)
    }

}
