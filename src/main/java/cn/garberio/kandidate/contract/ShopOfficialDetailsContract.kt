/*
 * Declares a store detail screen: the presenter loads details, posts and categories and toggles
 * the favorite, and the view has one callback per result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.Category
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.StoreVo

interface ShopOfficialDetailsContract {

    interface View : BaseView {
        fun initStoreDetails(data: StoreVo)
        /**
         * Takes both a Category list, the type getCategory is given, and a CategoryVo list.
         */
        fun initCategoryList(categories: MutableList<Category>, data: List<CategoryVo>)
        fun addFavoritesSuccess()
        fun cancelFavoritesSuccess()
        fun onGetStorePost(data: List<PostVo>)
    }

    interface Presenter {
        fun getStoreDetails(id: Int)

        /**
         * page defaults to 1.
         */
        fun getStorePost(storeId: Int, isMyPin: Boolean, page: Int = 1)

        fun getCategory(category: MutableList<Category>)
        fun addFavorites(storeId: Int)

        fun cancelFavorites(storeId: Int)
    }

}
