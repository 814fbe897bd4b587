/*
 * Pairs a paged list request and a delete request on the Presenter with View callbacks that take a
 * CartVo and a wrapped AddCartVo.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.CartVo
import cn.garberio.kandidate.pojo.DeleteParameterVo

interface AddCartContract {

    interface Presenter {

        /**
         * deleteSuccess takes the same position parameter, so the row index can travel from the
         * request to its callback.
         */
        fun deleteKol(id: DeleteParameterVo, position: Int)

        fun getList(page: Int)
    }

    interface View : BaseView {

        fun deleteSuccess(data: RespResult<AddCartVo>, position: Int)

        fun setList(data: CartVo)
    }
}
