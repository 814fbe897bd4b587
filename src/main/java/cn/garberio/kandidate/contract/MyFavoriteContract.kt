/*
 * Pairs setComment, which takes an id, text content and an image string, with a no-argument
 * commentSuccess callback.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

/**
 * @File MyFavoriteContract
 */
interface MyFavoriteContract {

    interface View : BaseView {
        fun commentSuccess()
    }

    interface Presenter {
        fun setComment(id: Int, content: String, img: String)
    }
}
