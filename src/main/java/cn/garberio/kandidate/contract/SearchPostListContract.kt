/*
 * Declares a post search list paged by the last post id rather than a page number; it also loads
 * favorite posts and one post's detail.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

interface SearchPostListContract {

    interface View : BaseView { 
        fun initList(data: ArrayList<PostVo>)
        fun initData(data: PostVo?)
    }

    interface Presenter { 
        fun searchPost(keyword: String? = null, lastPostId: Int, isRefresh: Boolean)
        fun getFavoritePosts(lastPostId: Int, isRefresh: Boolean)
        fun getPostDetail(id: Int)
    }

}
