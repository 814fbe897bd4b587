/*
 * Delivers ReadVo search results; the favorite add and cancel callbacks carry the articleId and
 * default to no-ops.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.ReadVo
import top.sydedor.appcore.ui.base.MvpView

interface SearchReadMvpView:MvpView{
    fun initReadList(data: MutableList<ReadVo>)
    fun onAddArticleFavoriteSuccess(articleId: Int){}
    fun onCancelArticleFavoriteSuccess(articleId: Int){}
}
