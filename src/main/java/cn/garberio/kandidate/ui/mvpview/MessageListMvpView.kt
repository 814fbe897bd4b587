/*
 * Single callback through which a message list screen receives its MessageNewVo items.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.MessageNewVo
import top.sydedor.appcore.ui.base.MvpView

interface MessageListMvpView: MvpView{
    fun getMsgList(messageList: List<MessageNewVo>)
}
