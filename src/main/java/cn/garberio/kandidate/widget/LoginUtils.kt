/*
 * Holds two login steps. The server callback copies the user's id, pins and page into GenApp and
 * persists them. The JMessage callback pushes a nickname and avatar, then runs the caller's
 * continuation at once, without waiting for either upload.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.widget.ImageView
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.model.UserInfo
import cn.jpush.im.api.BasicCallback
import cn.garberio.kandidate.pojo.UserVo
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import top.sydedor.appcore.core.GenApp
import java.io.File

object LoginUtils{
    /**
     * A null pins or page becomes 0 in both memory and preferences. The whole user is also stored
     * as JSON under "user".
     */
    val serverLoginCallback={ userVo:UserVo, username:String, password:String ->
        GenApp.setSUid(userVo.id)
        GenApp.setPins(userVo.pins?:0)
        GenApp.setPage(userVo.page?:0)
        GenApp.getPreferencesHelper().saveConfig("user", JSON.toJSONString(userVo))
        GenApp.getPreferencesHelper().saveConfig("username", username)
        GenApp.getPreferencesHelper().saveConfig("id", userVo.id)
        GenApp.getPreferencesHelper().saveConfig("pins", userVo.pins?:0)
        GenApp.getPreferencesHelper().saveConfig("page", userVo.page?:0)
    }

    /**
     * The nickname and avatar updates are both asynchronous. loggedInUnitCallback runs as soon as
     * they are started.
     */
    val jgLoginCallback:(String, String, Context, () -> Unit) -> Unit= {
        nickName, headUrl, context, loggedInUnitCallback ->
        //设置极光昵称

        var myInfo:UserInfo = JMessageClient.getMyInfo()
        myInfo.nickname=nickName
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseDesc: String) {

            }
        })
//设置极光头像
        Glide.with(context)
            .asFile()
            .load(headUrl)
            .override(100, 100)
            .into(object : ImageViewTarget<File>(ImageView(context)) {

                override fun setResource(resource: File?) {

                    // The file Glide fetched from headUrl is uploaded as the avatar.
                    JMessageClient.updateUserAvatar(resource, object : BasicCallback() {
                        override fun gotResult(responseCode: Int, responseMessage: String?) {

                        }

                    })
                }

            })
        loggedInUnitCallback()
    }
}
