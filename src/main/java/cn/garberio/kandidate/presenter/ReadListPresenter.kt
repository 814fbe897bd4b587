/*
 * Serves article lists. Keyword search and the favorite-article list both feed initReadList, so
 * the view cannot tell which call produced the data. Favorite toggling calls setArticlePraise with
 * 1 to add or 0 to cancel, and passes the article id back to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ReadListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ReadVo

class ReadListPresenter : RxPresenter<ReadListContract.View>(),ReadListContract.Presenter{
    override fun addFavorites(id: Int) {
        // Every request in this presenter uses PROGRESS_NONE, and none of them stops progress.
        mBaseApi.setArticlePraise(id,1).let {
            addHttpSubscribe(it,object: CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.onAddArticleFavoriteSuccess(id)
                }
            },PROGRESS_NONE)
        }

    }

    override fun cancelFavorites(id: Int) {
        mBaseApi.setArticlePraise(id,0).let {
            addHttpSubscribe(it,object: CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.onCancelArticleFavoriteSuccess(id)
                }
            },PROGRESS_NONE)
        }

    }

    override fun searchRead(keyword: String?, page: Int, isRefresh: Boolean) {
       // page is passed to searchArticle without any offset arithmetic, and keyword may be null.
       mBaseApi.searchArticle(keyword,page).let {
           addHttpSubscribe(it,object : CommonSubscriber<RespResult<List<ReadVo>>>() {
                override fun onNext(t: RespResult<List<ReadVo>>) {
                    mView.initReadList(t.data)
                }
           },PROGRESS_NONE)
       }

    }

    override fun getFavoriteArticles(page: Int, isRefresh: Boolean) {
        mBaseApi.getFavoriteArticle(page).let {
            addHttpSubscribe(it, object : CommonSubscriber<RespResult<List<ReadVo>>>() {
                override fun onNext(t: RespResult<List<ReadVo>>) {
                    mView.initReadList(t.data)
                }
            },PROGRESS_NONE)
        }

    }


}
