/*
 * Searches users by keyword, leaving out the ids in withOut, and passes the resulting list to the
 * view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SearchUserListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.SearchUserVo2

class SearchUserListPresenter : RxPresenter<SearchUserListContract.View>(),SearchUserListContract.Presenter {

    override fun searchUser(keyword: String?, isRefresh: Boolean, withOut: ArrayList<Int>) {

        addHttpSubscribe(mBaseApi.searchUserNew(keyword,withOut),object : CommonSubscriber<RespResult<List<SearchUserVo2>?>>(){

            override fun onNext(t: RespResult<List<SearchUserVo2>?>) {
                // isRefresh comes from the caller and is passed through unchanged with the list;
                // null data throws here.
                mView.initList(t.data!!,isRefresh)
            }
        }, PROGRESS_NONE)
    }
}
