/*
 * Pairs main-screen presenter calls for push binding, version lookup, language update and map
 * visibility with View callbacks for general data, a VersionVo and a ShowMapVo.
 */
package cn.garberio.kandidate.contract

import android.content.Context
import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ShowMapVo
import cn.garberio.kandidate.pojo.VersionVo

/**
 * @File MainContract
 */
interface MainContract {

    interface View : BaseView {

        fun initData(data: Any)

        fun initVersion(data: VersionVo)

        /**
         * data is nullable, so implementations must handle a null ShowMapVo.
         */
        fun isShowMap(data: ShowMapVo?)

    }

    interface Presenter {

        /**
         * Of the members here, only this one needs an Android Context.
         */
        fun bindPush(context: Context)

        fun getVersion()

        fun updateLanguage()

        fun showMap(type: Int)
    }
}
