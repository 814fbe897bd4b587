/*
 * Official store page callbacks: the StoreVo details, its posts, the categories, and the results
 * of adding or cancelling a favorite.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.Category
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.StoreVo
import top.sydedor.appcore.ui.base.MvpView

interface ShopOfficialDetailsMvpView: MvpView {
    fun initStoreDetails(data: StoreVo)
    /**
     * Both category lists arrive in one call, so both must be ready before it is made.
     */
    fun initCategoryList(categories: MutableList<Category>, data: MutableList<CategoryVo>)
    fun addFavoritesSuccess()
    fun cancelFavoritesSuccess()
    fun onGetStorePost(data: MutableList<PostVo>)
}
