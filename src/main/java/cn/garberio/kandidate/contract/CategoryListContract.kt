/*
 * Pairs a paged store query, whose town, city and category filters are all nullable, with a View
 * callback that takes the StoreVo list.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.StoreVo

interface CategoryListContract {

    interface Presenter {

        fun getStores(townId: Int?, cityId: Int?, categoryId: Int?, page: Int)
    }

    interface View : BaseView {

        fun initStoresList(data: List<StoreVo>)
    }
}
