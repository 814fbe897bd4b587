/*
 * Drives the reading screen: it loads the article categories, loads pages of articles for a
 * category, and marks or unmarks an article as a favorite. Every request goes to addHttpSubscribe
 * with PROGRESS_NONE, and every onNext calls stopProgress before it reports to the view. The
 * favorite calls pass the article id back, so the view knows which single item changed.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.HomeReadListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ArticleCategory
import cn.garberio.kandidate.pojo.ReadResultVo

class HomeReadListPresenter : RxPresenter<HomeReadListContract.View>(),HomeReadListContract.Presenter {
    /**
     * categoryId may be null and is passed to the API unchanged.
     */
    override fun getArticleList(categoryId: Int?, page: Int) {
        addHttpSubscribe(mBaseApi.getArticleList(categoryId, page), object : CommonSubscriber<RespResult<ReadResultVo>>() {
            override fun onNext(t: RespResult<ReadResultVo>) {
                mView.stopProgress()
                // An empty answer is handed on too, so the view drops the rows of the category it
                // showed before. A missing body is not, so initList never gets null here.
                if (t.data != null) {
                    mView.initList(t.data)
                }

            }
        }, PROGRESS_NONE)
    }

    override fun getReadCategory() {
        addHttpSubscribe(mBaseApi.getReadCategory(), object : CommonSubscriber<RespResult<List<ArticleCategory>>>() {
            override fun onNext(t: RespResult<List<ArticleCategory>>) {
                mView.stopProgress()
                // Unlike getArticleList, this hands t.data to initReadCategory with no null check.
                mView.initReadCategory(t.data)
            }
        }, PROGRESS_NONE)
    }

    override fun addFavorites(id: Int) {
        // One setArticlePraise call serves both directions: type 1 here adds the favorite, and
        // type 0 in cancelFavorites removes it.
        addHttpSubscribe(mBaseApi.setArticlePraise(mId = id, type = 1 ), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.onAddArticleFavoriteSuccess(id)
            }
        }, PROGRESS_NONE)
    }

    override fun cancelFavorites(id: Int) {
        addHttpSubscribe(mBaseApi.setArticlePraise(mId = id, type = 0 ), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                mView.onCancelArticleFavoriteSuccess(id)
            }

        }, PROGRESS_NONE)
    }


}
