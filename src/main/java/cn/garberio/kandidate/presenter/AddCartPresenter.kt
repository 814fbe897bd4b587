/*
 * getList loads one page of CartVo into the view; deleteKol deletes an entry on the server and
 * passes the caller's row position back with the result. Both calls pass PROGRESS_NONE.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.AddCartContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.AddCartVo
import cn.garberio.kandidate.pojo.CartVo
import cn.garberio.kandidate.pojo.DeleteParameterVo

class AddCartPresenter: RxPresenter<AddCartContract.View>(),AddCartContract.Presenter{
    override fun getList(page: Int) {
        addHttpSubscribe(mBaseApi.getList(page),object : CommonSubscriber<RespResult<CartVo>>(){
            override fun onNext(t: RespResult<CartVo>) {
                mView.setList(t.data as CartVo)
            }
        }, PROGRESS_NONE)
    }

    override fun deleteKol(id: DeleteParameterVo, position: Int) {
        addHttpSubscribe(mBaseApi.deleteKol(id),object : CommonSubscriber<RespResult<AddCartVo>>(){
            override fun onNext(t: RespResult<AddCartVo>) {
                // The whole RespResult goes to the view together with position, so the view
                // decides which row to drop.
                mView.deleteSuccess(t, position )
            }
        }, PROGRESS_NONE)
    }
}
