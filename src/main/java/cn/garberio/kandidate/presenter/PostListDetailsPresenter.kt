/*
 * Fills one shared post-list view from five sources: favorites, keyword search, a user's posts,
 * posts by type, and store posts. Each request runs with PROGRESS_NONE. Each success callback
 * stops progress and then forwards the list to onGetListData. A response whose data is null ends
 * loading without touching the list. Most sources page by a last-post-id cursor, while store posts
 * use a page number.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PostListDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo

class PostListDetailsPresenter : RxPresenter<PostListDetailsContract.View>(), PostListDetailsContract.Presenter {
    override fun getFavoritePosts(lastPostId: Int, isRefresh: Boolean) {
        addHttpSubscribe(mBaseApi.getFavoritePost(lastPostId), object : CommonSubscriber<RespResult<ArrayList<PostVo>>>() {
            override fun onNext(t: RespResult<ArrayList<PostVo>>) {
                mView.stopProgress()
                // takeIf yields t only when data is non-null, so the !! below cannot throw. A null
                // payload skips the view call entirely.
                t.takeIf { t.data != null }?.let {
                    mView.onGetListData(t.data!!)
                }
            }
        }, PROGRESS_NONE)
    }

    override fun searchPost(keyword: String, lastPostId: Int, isRefresh: Boolean) {
        addHttpSubscribe(mBaseApi.searchPost(keyword, lastPostId), object : CommonSubscriber<RespResult<ArrayList<PostVo>>>() {
            override fun onNext(t: RespResult<ArrayList<PostVo>>) {
                mView.stopProgress()
                t.takeIf { t.data != null }?.let {
                    mView.onGetListData(t.data!!)
                }
            }
        }, PROGRESS_NONE)
    }

    /**
     * Unlike the other loaders, this one takes no refresh flag, and the user is identified by a
     * string id.
     */
    override fun getUserPosts(kandidateId: String, id: Int) {
        addHttpSubscribe(mBaseApi.getUserPosts(kandidateId, id), object : CommonSubscriber<RespResult<List<PostVo>>>() {
            override fun onNext(t: RespResult<List<PostVo>>) {
                mView.stopProgress()
                t.takeIf { t.data != null }?.let {
                    mView.onGetListData(t.data!!)
                }
            }
        }, PROGRESS_NONE)
    }

    override fun getPosts(type: Int, id: Int, isRefresh: Boolean) {
        addHttpSubscribe(mBaseApi.getPosts(type, id), object : CommonSubscriber<RespResult<ArrayList<PostVo>>>() {
            override fun onNext(t: RespResult<ArrayList<PostVo>>) {
                mView.stopProgress()
                t.takeIf { t.data != null }?.let {
                    mView.onGetListData(t.data!!)
                }
            }
        }, PROGRESS_NONE)
    }
    override fun getStorePost(id: Int, isMyPin: Boolean, page: Int) {
        // The boolean is sent as an int flag: true becomes 1 and false becomes 0.
        addHttpSubscribe(mBaseApi.getStorePost(id,if (isMyPin) 1 else 0, page), object : CommonSubscriber<RespResult<List<PostVo>>>() {
            override fun onNext(t: RespResult<List<PostVo>>) {
                mView.stopProgress()
                t.takeIf { t.data != null }?.let {
                    mView.onGetListData(t.data!!)
                }
            }
        }, PROGRESS_NONE)
    }
}
