/*
 * Declares the message screen contract: user info, notice list, unread count, follow and unfollow,
 * read marks, push message pages and mark-all-read calls. Several Presenter calls take a list
 * position, and the matching View callback also has a position parameter, so the View can update a
 * single row.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.MessageNewVo
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.pojo.UserVo

/**
 * @File MessageListContract
 */
interface MessageListContract {

    interface View : BaseView {
        fun initUserInfo(data: UserVo)
        fun noticeList(mutableList: MutableList<NoticeListVo>)
        /**
         * Receives the whole RespResult rather than only the Int count.
         */
        fun unReadMessage(t: RespResult<Int>)
        fun addFollowSuccess(position: Int)
        fun cancelFollowSuccess(position: Int)
        fun readMsg(position: Int)
        fun getMsgList(messageList: List<MessageNewVo>)
        fun readAllAd(t: RespResult<Any>)
        fun readAllMessage(any: Any?)
    }

    interface Presenter {
        fun getUsers()
        fun getNoticeList()
        /**
         * position here matches the position in addFollowSuccess. cancelFollow and setReadMsg pair
         * with cancelFollowSuccess and readMsg in the same way.
         */
        fun addFollow(id: Int, position: Int)
        fun cancelFollow(id: Int, position: Int)
        fun setReadMsg(id: Int, position: Int)
        fun getUnReadMessageCount()
        fun getPushMessages(page: Int)
        fun setPushMessagesRead()
        fun setAllAd()
    }

}
