/*
 * A result callback for a messaging send whose gotResult ignores every response code and message.
 */
package cn.garberio.kandidate.widget

import cn.jpush.im.api.BasicCallback

/**
 * @Description: 分享到小店聊天之后的监听
 */
class ShareToShopCallback : BasicCallback() {

    override fun gotResult(responseCode: Int, responseMessage: String?) {

    }
}
