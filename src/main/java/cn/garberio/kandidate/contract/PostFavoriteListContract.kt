/*
 * Pairs a paged request for favorite posts with a View callback that receives a list of PostVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

/**
 * @File PostFavoriteListContract
 */
interface PostFavoriteListContract {

    interface View : BaseView {
        fun initList(list: List<PostVo>)
    }

    interface Presenter {
        /**
         * Unlike the other refresh flags here, isRefresh defaults to true.
         */
        fun getFavoritesPost(page: Int, isRefresh: Boolean = true)
    }
}
