/*
 * Declares the post detail contract: loading a PostVo, and adding or cancelling a favorite or a
 * praise by object id. Each of those four actions has its own success callback with no arguments.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

/**
 * @File PostDetailsContract
 */
interface PostDetailsContract {

    interface View : BaseView {

        fun initDetails(data: PostVo)
        fun addFavoriteSuccess()
        fun cancelFavoriteSuccess()
        fun addPraiseSuccess()
        fun cancelPraiseSuccess()

    }

    interface Presenter {

        /**
         * isRefresh defaults to false.
         */
        fun getPostDetails(id: Int, isRefresh: Boolean = false)
        fun addFavorite(objectId: Int)
        fun cancelFavorite(objectId: Int)
        fun addPraise(objectId: Int)
        fun cancelPraise(objectId: Int)
    }
}
