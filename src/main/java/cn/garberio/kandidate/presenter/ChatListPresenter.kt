package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ChatListContract

/**
 * 聊天列表
 */
class ChatListPresenter : RxPresenter<ChatListContract.View>(), ChatListContract.Presenter {

}
