/*
 * Declares a store screen whose presenter sets a favorite either by store id and flag or by name,
 * address and coordinates, and pages store posts.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.PostVo

interface ShopUnOfficialDetailsContract {

    interface View : BaseView {
        fun initCommentList(list: List<CommentVo>)
        /**
         * storeId defaults to -1 here and in cancelFavoritesSuccess when a caller omits it.
         */
        fun addFavoritesSuccess(storeId: Int = -1)
        fun cancelFavoritesSuccess(storeId : Int = -1)
        fun onGetStorePost(data: List<PostVo>)
    }

    interface Presenter {
        fun setStoreFavorite(storeId: Int, isFavorite: Boolean)

        fun setStoreFavorite(storeName: String, storeAddress: String, lat: Double, lng: Double)


        fun getStorePost(storeId: Int, isMyPin: Boolean, page: Int = 1)

    }

}
