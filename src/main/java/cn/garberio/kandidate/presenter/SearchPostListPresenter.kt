/*
 * Loads posts for one screen from three sources: a keyword search, favorite posts, and a single
 * post's detail. The two list calls page by the id of the last post already loaded rather than by
 * a page number. Both hand their list to the same initList.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SearchPostListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo

class SearchPostListPresenter : RxPresenter<SearchPostListContract.View>(),SearchPostListContract.Presenter {

    override fun searchPost(keyword: String?, lastPostId: Int, isRefresh: Boolean) {
        addHttpSubscribe(mBaseApi.searchPost(keyword,lastPostId),object : CommonSubscriber<RespResult<ArrayList<PostVo>?>>(){

            override fun onNext(t: RespResult<ArrayList<PostVo>?>) {
                // This assumes the response carries a list; null data throws here instead of
                // reaching the view.
                mView.initList(t.data!!)
            }
        }, PROGRESS_NONE)
    }

    override fun getFavoritePosts(lastPostId: Int, isRefresh: Boolean) {

        addHttpSubscribe(mBaseApi.getFavoritePost(lastPostId),
            object : CommonSubscriber<RespResult<ArrayList<PostVo>?>>() {
                override fun onNext(t: RespResult<ArrayList<PostVo>?>) {
                    mView.initList(t.data!!)
                }
            }, PROGRESS_NONE)
    }

    override fun getPostDetail(id: Int) {

        addHttpSubscribe(mBaseApi.getPostDetail(id),
            object : CommonSubscriber<RespResult<PostVo?>>() {
                override fun onNext(t: RespResult<PostVo?>) {
                    // Unlike the list calls, null data is passed to initData as it is.
                    mView.initData(t.data)
                }
            }, PROGRESS_NONE)
    }
}
