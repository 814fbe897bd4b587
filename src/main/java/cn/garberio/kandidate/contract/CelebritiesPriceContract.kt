/*
 * Pairs a price lookup by user id and a city update with View callbacks that take a Kol_platform
 * list and a Boolean result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.Kol_platform

interface CelebritiesPriceContract {

    interface Presenter {

        fun getPrice(userId: Int)

        fun setCity(city: String)
    }

    interface View : BaseView {

        fun initKol(data: List<Kol_platform>)

        fun setCityResult(result: Boolean)
    }
}
