// A stand-in for com.luck.picture.lib.config.PictureMimeType used by this app: media kinds and mime checks.
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** true when the url names a video file (by its extension, any query string ignored) */
    public static boolean isUrlHasVideo(String url) {
        if (url == null) return false;
        String path = url.split("\\?")[0].toLowerCase(Locale.ROOT);
        return path.endsWith(".mp4") || path.endsWith(".avi") || path.endsWith(".3gp") || path.endsWith(".mov")
                || path.endsWith(".mkv") || path.endsWith(".webm");
    }
}
