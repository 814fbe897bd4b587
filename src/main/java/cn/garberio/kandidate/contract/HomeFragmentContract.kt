/*
 * Pairs one argument-free Presenter request with a View callback that takes an OpenNoticeVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.OpenNoticeVo

interface HomeFragmentContract {

    interface Presenter {

        fun getNoticeOpen()
    }

    interface View : BaseView {

        fun setNoticeOpen(data: OpenNoticeVo)
    }
}
