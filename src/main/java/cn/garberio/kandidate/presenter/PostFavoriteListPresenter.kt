/*
 * Fetches one page of the current user's favorite posts, using the app's language and user id, and
 * hands the list straight to the view without a progress indicator.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PostFavoriteListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.pojo.PostVo

import top.sydedor.appcore.core.GenApp

class PostFavoriteListPresenter : RxPresenter<PostFavoriteListContract.View>(), PostFavoriteListContract.Presenter {

    override fun getFavoritesPost(page: Int, isRefresh: Boolean) {
        // The page number becomes a row offset with a fixed page size of 10, so page 2 requests
        // offset 20 and limit 10.
        addCommonSubscribe(mBaseApi.getFavoritesPost(GenApp.lang, GenApp.sUid, page * 10, 10), object : CommonSubscriber<List<PostVo>>() {
            override fun onNext(t: List<PostVo>) {
                mView.initList(t)
            }
        }, PROGRESS_NONE)
    }
}
