/*
 * Pairs a no-argument Presenter request with a View callback, extending BaseView, that takes a
 * VersionVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.VersionVo

interface AboutUsContract {

    interface Presenter {

        fun getVersion()
    }

    interface View : BaseView {

        fun initVersion(data: VersionVo)
    }
}
