/*
 * Reading list callbacks for a ReadResultVo and an ArticleCategory list; the favorite callbacks
 * carry an articleId and default to no-ops.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.pojo.ReadResultVo
import top.sydedor.appcore.ui.base.MvpView

interface ReadListMvpView : MvpView {
    fun initList(data: ReadResultVo)
    fun initReadCategory(data: List<ArticleCategory>)
    fun onAddArticleFavoriteSuccess(articleId: Int){}
    fun onCancelArticleFavoriteSuccess(articleId: Int){}
}
