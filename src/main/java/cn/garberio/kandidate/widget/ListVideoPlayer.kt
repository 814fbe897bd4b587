/*
 * A looping list video player whose own layout carries a voice checkbox that drives the shared
 * manager's mute flag. Drag gestures are turned off and taps go to this view's click listener. The
 * thumbnail cover ignores the library's hide requests and is hidden only by the surface callbacks.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.CheckBox
import cn.garberio.kandidate.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class ListVideoPlayer :StandardGSYVideoPlayer{
    constructor(context: Context?):super(context)
    constructor(context: Context?, attrs: AttributeSet?):super(context,attrs)

    /**
     * Call after the layout is inflated, because cb_voice must exist. The listener writes to the
     * singleton manager, so toggling any player's checkbox changes mute for whatever is playing.
     */
    fun applySetting(){
        isLooping = true
        val cbVoice=findViewById<CheckBox>(R.id.cb_voice)
        cbVoice.setOnCheckedChangeListener { _, isChecked ->
            GSYVideoManager.instance().isNeedMute=!isChecked
        }
    }

    override fun startPlayLogic() {
        // Each start takes the mute state from this player's own checkbox (the init listener is
        // one for all players, so it can't tell which checkbox belongs to the player starting).
        GSYVideoManager.instance().isNeedMute = !findViewById<CheckBox>(R.id.cb_voice).isChecked
        super.startPlayLogic()
    }

    /**
     * 是否处于遮挡状态
     */
    fun isShade(): Boolean? {
        //不在显示状态视为遮挡
        if (visibility != VISIBLE)
            return true
        val rect = Rect()
        // The returned rect is the clipped on-screen part of this view.
        val b = getGlobalVisibleRect(rect)//是否有部分在屏幕中
        if (!b)
            return true
        if (b) {
            // A partly clipped view counts as shaded. For example, 300 px of a 400 px tall player
            // on screen gives true.
            if (rect.width() < measuredWidth || rect.height() < measuredHeight)
                return true
        }
        return !b
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        // The base call may set the gesture flags. Clearing them afterwards means a drag starts no
        // seek, volume or brightness change.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不响应滑动手势
        mChangePosition = false
        mChangeVolume = false
        mBrightness = false
    }

    /**
     * No super call, so double-tap handling is replaced by two dispatches to this view's
     * OnClickListener.
     */
    override fun touchDoubleUp() {
        callOnClick()
        callOnClick()
    }

    override fun onClickUiToggle() {
        callOnClick()
        super.onClickUiToggle()
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        // With TextureView rendering the cover stays until onSurfaceUpdated reports a drawn frame.
        if (GSYVideoType.getRenderType() !=GSYVideoType.TEXTURE && mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // Refusing these hides keeps the cover up until a surface callback hides it directly.
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun getLayoutId(): Int {
        // This layout must contain cb_voice, which both applySetting and startPlayLogic look up.
        return R.layout.empty_video_player
    }
}
