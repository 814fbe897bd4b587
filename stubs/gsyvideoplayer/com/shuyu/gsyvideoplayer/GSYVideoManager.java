// Stand-in for GSYVideoPlayer's GSYVideoManager used by this app: tracks the one player that is
// playing. There is no media engine in this build; players only keep their play state.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() { return INSTANCE; }

    /** Pauses the current player. */
    public static void onPause() { INSTANCE.pause(); }

    /** Resumes the current player if it was paused. */
    public static void onResume() {
        StandardGSYVideoPlayer p = INSTANCE.current;
        if (p != null && p.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) p.onVideoResume();
    }

    /** Stops the current player and forgets it. */
    public static void releaseAllVideos() { INSTANCE.stop(); }

    public boolean isPlaying() {
        return current != null && current.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    public void pause() {
        if (current != null) current.onVideoPause();
    }

    public void stop() {
        StandardGSYVideoPlayer p = current;
        current = null;
        if (p != null) p.release();
    }

    public boolean isNeedMute() { return needMute; }

    public void setNeedMute(boolean needMute) { this.needMute = needMute; }

    /** Called by a player that starts: any other player stops. */
    public void started(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public void released(StandardGSYVideoPlayer player) {
        if (current == player) current = null;
    }
}
