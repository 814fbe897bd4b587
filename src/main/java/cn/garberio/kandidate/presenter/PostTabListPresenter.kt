/*
 * Supplies a tabbed post screen with two lists: collected posts fetched by type and id, and
 * recommended posts. Recommendations are requested by posting a JSON body that lists ids to
 * exclude. Neither success callback stops the view's progress, and both ignore responses whose
 * data is null.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.PostTabListContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.RecommendPostVo

import com.alibaba.fastjson.JSON

import okhttp3.MediaType
import okhttp3.RequestBody

class PostTabListPresenter : RxPresenter<PostTabListContract.View>(), PostTabListContract.Presenter {

    override fun getCollectPosts(type: Int, id: Int, isRefresh: Boolean) {
        addHttpSubscribe(mBaseApi.getPosts(type, id), object : CommonSubscriber<RespResult<ArrayList<PostVo>>>() {
            override fun onNext(t: RespResult<ArrayList<PostVo>>) {
                t.takeIf { t.data != null }?.let {
                    // The isRefresh argument is not forwarded here, unlike in the recommendation
                    // call.
                    mView.setCollectList(t.data!!)
                }
            }
        }, PROGRESS_NONE)
    }

    /**
     * 请求数据
     */
    override fun getPostsRecommend(type: Int, id: Int, isRefresh: Boolean, notId :ArrayList<Int>) {
        // Builds the request object that fastjson serializes into the request body below.
        val recommendPostVo = RecommendPostVo().apply {
            this.type = type
            this.id = id
            // Both a null and an empty exclusion list are sent as null, never as an empty array.
            if (!notId.isNullOrEmpty()) {
                this.notid = notId
            }else{
                this.notid=null
            }
            // Every recommendation request is sent with random set to 1.
            this.random=1
        }
        val jsonString = JSON.toJSONString(recommendPostVo)
        // The JSON string is sent as a text/plain body rather than as form fields.
        val body = RequestBody.create(MediaType.parse("text/plain"), jsonString)

        addHttpSubscribe(mBaseApi.getPostsRecommend(body), object : CommonSubscriber<RespResult<ArrayList<PostVo>>>() {
            override fun onNext(t: RespResult<ArrayList<PostVo>>) {
                t.takeIf { t.data != null }?.let {
                    // isRefresh is passed through unchanged, so the view receives the same flag
                    // the caller gave.
                    mView.setRecommendPost(t.data!!, isRefresh)
                }
            }
        }, PROGRESS_NONE)
    }
}
