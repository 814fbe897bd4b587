/*
 * Supports an article detail screen: it loads the article, loads related articles from getRand,
 * and toggles the article's favorite state. Adding and cancelling share the setArticlePraise
 * endpoint, with flag 1 to add and 0 to cancel. Each outcome has its own view callback.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ReadDetailsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ReadVo

class ReadDetailsPresenter : RxPresenter<ReadDetailsContract.View>(),ReadDetailsContract.Presenter{

    override fun getReadDetails(id:Int) {
       mBaseApi.getArticleDetail(id).let {
           // This uses the addHttpSubscribe overload without a progress mode, and stops progress
           // once the article arrives.
           addHttpSubscribe(it,object: CommonSubscriber<RespResult<ReadVo>>() {
               override fun onNext(t: RespResult<ReadVo>) {
                   mView.stopProgress()
                   mView.initReadDetails(t.data)
               }
           })
       }
    }

    override fun rand(id: Int) {
        mBaseApi.getRand(id).let {
            // Unlike the other calls here, this one passes PROGRESS_NONE and never calls
            // stopProgress. The list reaches the view as a mutable copy.
            addHttpSubscribe(it,object : CommonSubscriber<RespResult<List<ReadVo>>>() {
                override fun onNext(t: RespResult<List<ReadVo>>) {
                    mView.getRand(t.data.toMutableList())
                }
            },PROGRESS_NONE)
        }

    }
    // 收藏咨询
    override fun addFavorites(id: Int) {
        mBaseApi.setArticlePraise(id,1).let {
            addHttpSubscribe(it,object: CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.stopProgress()
                    mView.onAddArticleFavoritesSuccess()
                }
            })
        }

    }
    // 取消收藏咨询
    override fun cancelFavorites(id: Int) {
        mBaseApi.setArticlePraise(id,0).let {
            addHttpSubscribe(it,object: CommonSubscriber<RespResult<Any>>() {
                override fun onNext(t: RespResult<Any>) {
                    mView.stopProgress()
                    mView.onCancelArticleFavoritesSuccess()
                }
            })
        }

    }


}
