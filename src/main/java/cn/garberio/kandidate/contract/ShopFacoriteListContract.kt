/*
 * Declares a favorite store list loaded one page at a time, with no refresh flag.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.StoreVo

interface ShopFacoriteListContract {
    interface View : BaseView { 
        fun initList(list: List<StoreVo>)
    }

    interface Presenter {
        fun getFavoritesStore(page: Int)

    }

}
