/*
 * Pairs a View that takes a list of PostVo with a Presenter that asks for one page of them.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

/**
 * @File LikedPostContract
 */
interface LikedPostContract {

    interface View : BaseView {
        fun initList(data: List<PostVo>)
    }

    interface Presenter {
        /**
         * userId is nullable, so callers may pass null.
         */
        fun getPraiseList(userId: Int?, page: Int)
    }
}
