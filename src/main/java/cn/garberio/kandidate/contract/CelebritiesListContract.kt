/*
 * Declares paged, filtered listing plus add, delete, count and tag requests on the Presenter, each
 * matched by a View callback with the corresponding data type.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.CartCountVo
import cn.garberio.kandidate.pojo.CeleUserBean
import cn.garberio.kandidate.pojo.DeleteParameterVo
import cn.garberio.kandidate.pojo.PlatformVo

interface CelebritiesListContract {

    interface Presenter {

        /**
         * isRefresh has a default but name and without do not, so a call that omits isRefresh must
         * pass name and without as named arguments.
         */
        fun getKolList(
            page: Int,
            keyword: String,
            platform: Int?,
            tag: Int?,
            isRefresh: Boolean = false,
            name: String,
            without: ArrayList<Int>
        )

        /**
         * deleteKol takes a DeleteParameterVo while addKol takes a plain Int; both carry a
         * position that their success callbacks also take.
         */
        fun deleteKol(id: DeleteParameterVo, position: Int)

        fun addKol(id: Int, position: Int)

        fun getCount()

        fun getTagList()
    }

    interface View : BaseView {

        fun initKolList(data: ArrayList<CeleUserBean>, isRefresh: Boolean, name: String)

        fun deleteSuccess(data: AddCartVo, position: Int)

        fun addSuccess(data: AddCartVo, position: Int)

        fun setCount(data: CartCountVo)

        fun initTagList(tag: ArrayList<PlatformVo>)
    }
}
