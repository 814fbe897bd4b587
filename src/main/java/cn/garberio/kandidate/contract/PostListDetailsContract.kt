/*
 * Pairs a single list callback with five Presenter requests: posts by type, store posts, keyword
 * search, favorites and a user's posts.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

interface PostListDetailsContract {

    interface View : BaseView {

        fun onGetListData(data: List<PostVo>)

    }

    interface Presenter {

        /**
         * id defaults to 0 and isRefresh to false.
         */
        fun getPosts(type: Int, id: Int = 0, isRefresh: Boolean = false)

        fun getStorePost(id: Int, isMyPin: Boolean, page: Int)

        fun searchPost(keyword: String, lastPostId: Int, isRefresh: Boolean)

        fun getFavoritePosts(lastPostId: Int, isRefresh: Boolean)

        fun getUserPosts(kandidateId: String, id: Int)
    }
}
