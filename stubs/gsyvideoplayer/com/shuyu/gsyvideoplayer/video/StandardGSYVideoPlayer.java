// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer used by this app: a FrameLayout that inflates
// getLayoutId(), holds a thumbnail and keeps a play state with a clock for the position. No decoding.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Map;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Keeps a play state and a clock only. The library's player plays media through a decoder and
 * inflates its standard control layout, but here getLayoutId gives 0, so nothing is inflated
 * unless a subclass returns a layout.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;

    protected boolean mChangePosition, mChangeVolume, mBrightness;
    protected ViewGroup mThumbImageViewLayout;
    private View thumbImageView;
    private String url;
    private String title;
    private boolean looping, releaseWhenLossAudio;
    private String playTag = "";
    private int state = CURRENT_STATE_NORMAL;
    private long playedMs, resumedAt;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int layout = getLayoutId();
        if (layout != 0) inflate(getContext(), layout, this);
        mThumbImageViewLayout = new FrameLayout(getContext());
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The layout inflated into the player; 0 for none. */
    public int getLayoutId() { return 0; }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        this.title = title;
        release();
        return true;
    }

    public String getTitle() { return title; }

    public boolean isLooping() { return looping; }

    public void setLooping(boolean looping) { this.looping = looping; }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) { this.releaseWhenLossAudio = releaseWhenLossAudio; }

    public void setPlayTag(String playTag) { this.playTag = playTag; }

    public String getPlayTag() { return playTag; }

    public View getThumbImageView() { return thumbImageView; }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        thumbImageView = view;
        if (view != null) mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    public int getCurrentState() { return state; }

    /** Milliseconds played so far. */
    public int getCurrentPositionWhenPlaying() {
        // Counts uptime since start minus pauses, unlike the library, which reports the decoder's
        // position, so it runs past the video's end and never reaches auto-complete.
        long ms = playedMs + (state == CURRENT_STATE_PLAYING ? SystemClock.uptimeMillis() - resumedAt : 0);
        return (int) ms;
    }

    /** Position of this player in a list; this app does not set one. */
    public int getPlayPosition() { return 0; }

    /** Starts from the beginning. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            state = CURRENT_STATE_ERROR;
            return;
        }
        playedMs = 0;
        resumedAt = SystemClock.uptimeMillis();
        state = CURRENT_STATE_PLAYING;
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        GSYVideoManager.instance().started(this);
    }

    public void onVideoPause() {
        if (state != CURRENT_STATE_PLAYING) return;
        playedMs += SystemClock.uptimeMillis() - resumedAt;
        state = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (state != CURRENT_STATE_PAUSE) return;
        resumedAt = SystemClock.uptimeMillis();
        state = CURRENT_STATE_PLAYING;
    }

    /** Back to the idle state, thumbnail shown. */
    public void release() {
        if (state == CURRENT_STATE_NORMAL) return;
        state = CURRENT_STATE_NORMAL;
        playedMs = 0;
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        GSYVideoManager.instance().released(this);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /** Hooks of the touch and surface handling that subclasses may extend. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) { }

    protected void touchDoubleUp() { }

    protected void onClickUiToggle() { }

    public void onSurfaceAvailable(Surface surface) { }

    public void onSurfaceUpdated(Surface surface) { }
}
