/*
 * Declares the own-profile contract. The Presenter loads user and post data, sends posts and store
 * comments as OkHttp RequestBody objects, and uploads images by file path. The View gets user
 * info, posts, one upload result per image, and send success or failure.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.pojo.UserVo
import okhttp3.RequestBody

/**
 * @File MineContract
 */
interface MineContract {

    interface View : BaseView {
        fun initUserInfo(data: UserVo)
        fun initList(list: List<PostVo>)
        /**
         * Each url comes with an index, which can match it to an entry in the paths list given to
         * uploadImg.
         */
        fun onUploadImgsSucceed(index: Int, url: String)
        fun sendSuccess()
        fun sendFailed()
    }

    interface Presenter {
        fun getPosts(id: Int)
        fun getUsers()
        fun setAuditRead()
        fun sendStoreComment(requestBody: RequestBody)
        fun sendPost(requestBody: RequestBody)
        fun uploadImg(paths: java.util.ArrayList<String>)
    }

}
