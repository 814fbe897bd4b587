/*
 * A share listener whose start, result, cancel and error callbacks all do nothing, so no share
 * outcome, not even an error, is acted on.
 */
package cn.garberio.kandidate.widget

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareWeChatListener : UMShareListener {

    override fun onResult(platform: SHARE_MEDIA?) {

    }

    override fun onCancel(platform: SHARE_MEDIA?) {

    }

    override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {

    }

    override fun onStart(platform: SHARE_MEDIA?) {

    }
}
