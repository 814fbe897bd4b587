/*
 * Declares a read detail screen whose presenter loads details by id, adds or cancels a favorite
 * and calls rand; the view has matching callbacks, with getRand taking a ReadVo list.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ReadVo

interface ReadDetailsContract {

    interface View : BaseView { 
        fun initReadDetails(data: ReadVo)
        fun onAddArticleFavoritesSuccess()
        fun onCancelArticleFavoritesSuccess()
        fun getRand(list: MutableList<ReadVo>)
    }

    interface Presenter {
        fun getReadDetails(id: Int)
        fun addFavorites(id: Int)
        fun cancelFavorites(id: Int)
        fun rand(id: Int)
    }
}
