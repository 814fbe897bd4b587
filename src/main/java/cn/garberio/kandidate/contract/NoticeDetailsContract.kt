/*
 * Pairs getNotice, which takes a notice id, with a View callback that receives a single
 * NoticeListVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.NoticeListVo

/**
 * @File NoticeDetailsContract
 */
interface NoticeDetailsContract {

    interface View : BaseView {
        fun noticeDetails(data: NoticeListVo)

    }

    interface Presenter {
        fun getNotice(id: Int)
    }
}
