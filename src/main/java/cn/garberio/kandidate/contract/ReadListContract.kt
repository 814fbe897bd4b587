/*
 * Declares a paged read list: the presenter searches or loads favorites by page and toggles
 * favorites by id; the view gets lists and per-article results.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ReadVo

interface ReadListContract {

    interface View : BaseView { 
        fun initReadList(data: List<ReadVo>)
        fun onAddArticleFavoriteSuccess(articleId: Int) 
        fun onCancelArticleFavoriteSuccess(articleId: Int)
    }

    interface Presenter {
        /**
         * keyword and isRefresh may be omitted; page may not.
         */
        fun searchRead(keyword: String? = null, page: Int, isRefresh: Boolean = false)
        fun addFavorites(id: Int)
        fun cancelFavorites(id: Int)
        fun getFavoriteArticles(page: Int, isRefresh: Boolean)
    }
}
