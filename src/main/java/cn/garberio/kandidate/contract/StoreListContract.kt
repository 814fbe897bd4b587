/*
 * Declares a favorite store list loaded by page with a refresh flag.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.StoreVo

interface StoreListContract {
    interface View : BaseView { 
        fun initList(list: List<StoreVo>)
    }

    interface Presenter {
        fun getFavoritesStore(page: Int, isRefresh: Boolean)

    }

}
