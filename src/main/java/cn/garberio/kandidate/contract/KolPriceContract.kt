/*
 * Defines a View that takes platform price data and a Boolean result, and a Presenter that fetches
 * platforms and submits Kol_platform prices.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.Kol_platform

/**
 * @File KolPriceContract
 */
interface KolPriceContract {

    interface View : BaseView {

        fun initPrice(data: ArrayList<Kol_platform>)

        fun setPriceResult(result: Boolean)

    }

    interface Presenter {

        fun getPlatForm()

        /**
         * Takes a read-only List, while initPrice gives the View a mutable ArrayList.
         */
        fun setPrice(data: List<Kol_platform>)
    }
}
