/*
 * Thin facade over the app's HTTP API interface, reached through App.appComponent.httpApi() on
 * every call. Each method only forwards its arguments and returns the resulting Flowable without
 * subscribing, so callers choose the threads and trigger the request. Some calls add the current
 * user id from GenApp.sUid themselves, while others pass no user id. Return shapes differ: most
 * are wrapped in BaseResponse, but several yield a raw ResponseBody or a bare list or Int, which
 * callers must unpack differently.
 */
package cn.garberio.kandidate.ui.utils

import cn.garberio.kandidate.core.App
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.MessageVo
import cn.garberio.kandidate.pojo.RequestUserVo
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.pojo.UserVo
import io.reactivex.Flowable
import okhttp3.ResponseBody
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.BaseResponse

object RetrofitUtils {

    /**
     * The reporter is taken from GenApp.sUid rather than passed in, and the raw ResponseBody
     * leaves parsing to the caller.
     */
    fun report(
        type: Int,
        articleId: Int,
        reportType: Int
    ): Flowable<ResponseBody> {
        return App.appComponent.httpApi().report(
            GenApp.sUid,
            type,
            articleId,
            reportType
        )
    }

    /**
     * Only the other user's id goes out, with no current-user id added here.
     */
    fun block(
        otherUserId: Int
    ): Flowable<BaseResponse<Any>> =
        App.appComponent.httpApi().block(otherUserId)

    fun getJGInfo(): Flowable<BaseResponse<Map<String, String>>> =
        App.appComponent.httpApi().getJGInfo()

    fun setStoreFavorite(
        storeId: Int,
        rate: Int
    ): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi()
            .setStoreFavorite(storeId, rate)
    }

    fun setPostPraise(
        postId: Int,
        praise: Int
    ): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi()
            .setPostPraise(postId, praise)
    }

    fun getUser(): Flowable<BaseResponse<UserVo>> {
        return App.appComponent.httpApi()
            .getUsers()
    }

    fun setPostFavorite(
        postId: Int,
        type: Int
    ): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi()
            .setPostFavorite(postId, type)
    }

    /**
     * Sends praise value 1 to the article-comment endpoint; cancelCommentPraise sends 0 to the
     * same endpoint.
     */
    fun addCommentPraise(id: Int, isStoreComment: Boolean = false): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().setArticleCommentPraise(
            id,
            1
        )
    }

    fun cancelCommentPraise(id: Int, isStoreComment: Boolean = false): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().setArticleCommentPraise(
            id,
            0
        )
    }

    fun addFollow(userId: Int): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().addFollow(userId)
    }

    fun cancelFollow(userId: Int): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().cancelFollow(userId)
    }

    fun sendPostComment(
        postId: Int,
        content: String,
        parentId: Int?
    ): Flowable<BaseResponse<CommentVo>> {
        return App.appComponent.httpApi().sendPostComment(postId, content, parentId)
    }

    fun getParentPostComments(
        postId: Int,
        pageId: Int
    ): Flowable<BaseResponse<List<CommentVo>>> {
        return App.appComponent.httpApi().getParentComment(postId, pageId)
    }

    fun sendSmsCode(phone: String): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().sendSmsCode(phone)
    }

    fun sendEmailCode(email: String): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().sendEmailCode(email)
    }

    /**
     * This calls the API's validForgetPasswordCode, while validateSignUpCode below is the one that
     * calls the API's validateCode.
     */
    fun validateCode(
        account: String,
        type: String,
        code: String
    ): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().validForgetPasswordCode(account, type, code)
    }

    fun validateSignUpCode(
        account: String,
        type: String,
        code: String
    ): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().validateCode(account, type, code)
    }

    fun sendValidCode(
        type: String,
        actionType: Int,
        account: String
    ): Flowable<BaseResponse<Any>> {
        return App.appComponent.httpApi().sendValidCode(type, actionType, account)
    }

    /**
     * Unlike the paged overload below, this one passes GenApp.sUid with fixed arguments 0 and 10,
     * and it returns a bare list rather than a BaseResponse.
     */
    fun getPushMessages(): Flowable<List<MessageVo>> {
        return App.appComponent.httpApi().getPushMessages(GenApp.sUid, 0, 10)
    }

    /** user/message: one page of the user's messages (unread and read). */
    fun getPushMessages(page: Int): Flowable<BaseResponse<List<MessageNewVo>>> =
        App.appComponent.httpApi().getPushMessages(page = page)

    /**
     * The parent id is sent as a String here, whereas replyStoreComment and replyArticleComment
     * pass it as an Int.
     */
    fun replyPostComment(
        content: String,
        parent: Int
    ): Flowable<BaseResponse<CommentVo>> {
        return App.appComponent.httpApi().replyPostComment(
            content,
            parent.toString()
        )
    }

    fun replyStoreComment(
        content: String,
        parent: Int
    ): Flowable<BaseResponse<CommentVo>> {
        return App.appComponent.httpApi().replyStoreComment(content, parent)
    }

    fun replyArticleComment(
        content: String,
        parentId: Int
    ): Flowable<BaseResponse<CommentVo>> {
        return App.appComponent.httpApi().replyArticleComment(content, parentId)
    }

    fun deletePost(postId: Int): Flowable<BaseResponse<Any>> =
        App.appComponent.httpApi().deletePost(postId)

    /**
     * The no-argument overload returns a list for GenApp.sUid; the userId overload below returns a
     * raw ResponseBody instead.
     */
    fun requestMarker(): Flowable<List<RequestUserVo>> {
        return App.appComponent.httpApi().requestMarker(GenApp.sUid)
    }

    /**
     * The page number becomes the third argument times ten, followed by a fixed 10, so pageId 0
     * sends 0 and pageId 3 sends 30.
     */
    fun getSearchUsers(
        username: String,
        pageId: Int
    ): Flowable<List<SearchUserVo>> =
        App.appComponent.httpApi().getSearchUsers(
            GenApp.sUid,
            username,
            pageId * 10,
            10
        )

    fun requestMarker(userId: Int): Flowable<ResponseBody> {
        return App.appComponent.httpApi().requestMarker(GenApp.sUid, userId)
    }

    /**
     * requestId and status are forwarded unchanged, and the reply is a raw ResponseBody for the
     * caller to parse.
     */
    fun dealRequest(
        requestId: Int,
        status: Int
    ): Flowable<ResponseBody> {
        return App.appComponent.httpApi().dealRequest(requestId, status)
    }

    /**
     * Returns the count for GenApp.sUid as a bare Int, while getUnReadMessageCount returns its
     * count wrapped in BaseResponse.
     */
    fun getPushMessagesCount(): Flowable<Int> {
        return App.appComponent.httpApi()
            .getPushMessagesCount(GenApp.sUid)
    }

    fun getUnReadMessageCount(): Flowable<BaseResponse<Int>> = App.appComponent.httpApi().getUnReadMessageCount()

    fun deleteComment(commentId: Int): Flowable<BaseResponse<Any>> =
        App.appComponent.httpApi().deleteComment(commentId)

    fun addReport(targetId: Int, type: Int, content: String): Flowable<BaseResponse<Any>> =
        App.appComponent.httpApi().addReport(targetId, type, content)

    /**
     * The payload type is itself a BaseResponse nested inside the outer one.
     */
    fun get404(): Flowable<BaseResponse<BaseResponse<Any>>> = App.appComponent.httpApi().get404()

}
