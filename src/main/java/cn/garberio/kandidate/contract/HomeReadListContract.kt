/*
 * Declares category loading, paged article listing with a nullable categoryId, and adding or
 * cancelling favorites, with matching View callbacks.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.pojo.ReadResultVo

interface HomeReadListContract {

    interface Presenter {

        fun getReadCategory()

        fun getArticleList(categoryId: Int?, page: Int)

        fun addFavorites(id: Int)

        fun cancelFavorites(id: Int)
    }

    interface View : BaseView {
        fun initList(data: ReadResultVo)

        fun initReadCategory(data: List<ArticleCategory>)

        /**
         * Both favorite callbacks have empty default bodies, so only views that react to them need
         * to override them.
         */
        fun onAddArticleFavoriteSuccess(articleId: Int) {}

        fun onCancelArticleFavoriteSuccess(articleId: Int) {}
    }
}
