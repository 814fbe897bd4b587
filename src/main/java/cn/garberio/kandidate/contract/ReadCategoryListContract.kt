/*
 * Declares a read list filtered by category id and loaded by page, with the items delivered to the
 * view.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ReadVo

interface ReadCategoryListContract {

    interface View : BaseView {
        fun initList(data: List<ReadVo>)
    }

    interface Presenter {

        fun getReadList(categoryId: Int,page: Int)

    }

}
