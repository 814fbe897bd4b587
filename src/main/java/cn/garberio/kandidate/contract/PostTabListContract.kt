/*
 * Pairs requests for recommended and collected posts with View callbacks that take mutable
 * ArrayLists. Only the recommended callback also carries isRefresh.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo

interface PostTabListContract {

    interface View : BaseView {

        fun setRecommendPost(list: ArrayList<PostVo>, isRefresh: Boolean)
        fun setCollectList(list: ArrayList<PostVo>)

    }

    interface Presenter {

        /**
         * Kotlin evaluates default arguments on each call, so notId is a new empty ArrayList every
         * time it is left out.
         */
        fun getPostsRecommend(type: Int, id: Int = 0, isRefresh: Boolean = false,
                              notId: ArrayList<Int> = ArrayList())

        fun getCollectPosts(type: Int, id: Int = 0, isRefresh: Boolean = false)

    }

}
