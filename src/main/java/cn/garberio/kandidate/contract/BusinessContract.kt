/*
 * Pairs one argument-free Presenter request with a View callback that receives a list of
 * PlatformVo tags.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PlatformVo

interface BusinessContract {

    interface Presenter {

        fun getCompanyTagList()
    }

    interface View : BaseView {

        fun setCompanyTag(list: List<PlatformVo>)
    }
}
