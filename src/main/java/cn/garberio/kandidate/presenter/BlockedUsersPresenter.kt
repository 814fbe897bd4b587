/*
 * Loads pages of blocked users into the view and unblocks one user by id. The list position is
 * passed back so the view can refresh that row.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.BlockedUsersContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.SearchUserVo

class BlockedUsersPresenter : RxPresenter<BlockedUsersContract.View>(), BlockedUsersContract.Presenter{


    override fun getBlockList(page: Int) {
        addHttpSubscribe(mBaseApi.getBlockList(page), object : CommonSubscriber<RespResult<List<SearchUserVo>>>(){
            override fun onNext(t: RespResult<List<SearchUserVo>>) {
                // When data is null, initList is skipped, so the view keeps whatever it showed
                // before for this page.
                if (t.data != null)
                    mView.initList(t.data as MutableList<SearchUserVo>)
            }
        }, PROGRESS_NONE)
    }

    override fun unBlock(id: Int, position: Int) {
        addHttpSubscribe(mBaseApi.unBlock(id), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                // position comes from the caller unchanged; the response body is not read.
                mView.onRefreshList(position)
            }
        }, PROGRESS_NONE)
    }

}
