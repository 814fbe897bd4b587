// Stand-in for GSYVideoPlayer's GSYVideoType used by this app: the display and render settings.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;

    private static int showType;
    private static int renderType = TEXTURE;

    public static void setShowType(int type) { showType = type; }

    public static int getShowType() { return showType; }

    public static int getRenderType() { return renderType; }

    public static void setRenderType(int type) { renderType = type; }
}
