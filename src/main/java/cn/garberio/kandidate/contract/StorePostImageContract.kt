/*
 * Declares a store post loader; page defaults to 1 and the view receives a post list.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

interface StorePostImageContract {

    interface View : BaseView {
        fun onGetStorePost(data: List<PostVo>)
    }

    interface Presenter {
        fun getStorePost(storeId: Int, isMyPin: Boolean, page: Int = 1)

    }

}
