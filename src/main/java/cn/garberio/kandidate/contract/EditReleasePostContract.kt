/*
 * Declares image upload, user search, post sending and store recommendations by latitude and
 * longitude on the Presenter, each matched by a View callback with the corresponding data.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.PostThirdVo
import cn.garberio.kandidate.pojo.RecommendLocalVo
import cn.garberio.kandidate.pojo.SearchUserVo
import okhttp3.RequestBody

interface EditReleasePostContract {

    interface Presenter {

        fun uploadImg(paths: List<String>)

        /**
         * keyword and atIndex both reappear in onSearchUserResult, so each result can be matched
         * to the query and position that produced it.
         */
        fun searchUser(keyword: String, atIndex: Int)

        fun sendPost(requestBody: RequestBody)

        fun getPostRecommendStore(lat: Double, lng: Double)
    }

    interface View : BaseView {

        fun onUploadImgsSucceed(index: Int, path: String)

        fun onSearchUserResult(data: MutableList<SearchUserVo>, keyword: String, atIndex: Int)

        /**
         * This is the only callback in the file whose RespResult is typed; it carries a
         * PostThirdVo.
         */
        fun sendSuccess(t: RespResult<PostThirdVo>)

        fun initLocationList(data: MutableList<RecommendLocalVo>)
    }
}
