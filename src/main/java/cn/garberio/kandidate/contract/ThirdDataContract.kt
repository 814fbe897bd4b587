/*
 * Declares fetching ThirdData for a user id and setting a city string, with the city result
 * reported as a boolean.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ThirdData

interface ThirdDataContract {


    interface View : BaseView {
        fun initKolData(data: ThirdData)
        fun setCityResult(result: Boolean)
    }

    interface Presenter {
        fun getKol(userId: Int)
        fun setCity(city: String)
    }

}
