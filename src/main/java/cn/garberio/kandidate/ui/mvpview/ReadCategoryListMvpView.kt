/*
 * Single callback that delivers the ReadVo items of a reading category list.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.ReadVo
import top.sydedor.appcore.ui.base.MvpView

interface ReadCategoryListMvpView : MvpView {
    fun initList(data: List<ReadVo>)

}
