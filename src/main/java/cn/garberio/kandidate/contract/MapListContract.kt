/*
 * Pairs a paged map search with a View callback that receives a NewStoreVo and the nullable
 * keyword.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.NewStoreVo

/**
 * @File MapListContract
 */
interface MapListContract {

    interface View : BaseView {

        fun initMapSearchList(data: NewStoreVo, keyword: String?)
    }

    interface Presenter {

        /**
         * keyword comes first and defaults to null, so a caller that skips it must name the rest,
         * as in mapSearch(lat = a, lng = b, page = 1).
         */
        fun mapSearch(keyword: String?=null, lat: Double, lng: Double, page: Int)

    }
}
