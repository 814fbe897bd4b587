/*
 * Pairs a keyword location search with a View callback that receives a LocationEntity.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.LocationEntity

/**
 * @File LocationListContract
 */
interface LocationListContract {

    interface View : BaseView {

        /**
         * Both this callback and mapSearch carry a Long time, which lets an implementation match a
         * result to the search that produced it.
         */
        fun initMapSearchList(data: LocationEntity, time: Long)
    }

    interface Presenter {
        fun mapSearch(keyword: String, time: Long)

    }

}
