/*
 * Declares a favorite read list loaded by page; views must implement initReadList, while the two
 * favorite callbacks default to doing nothing.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ReadVo

interface SearchReadContract {

    interface View : BaseView {
        fun initReadList(data: List<ReadVo>) 
        fun onAddArticleFavoriteSuccess(articleId: Int) {}
        fun onCancelArticleFavoriteSuccess(articleId: Int){}
    }

    interface Presenter {
        fun getFavoritesRead(page: Int)
    }

}
