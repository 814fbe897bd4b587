// A stand-in for com.luck.picture.lib.instagram.InsGallery (this app's PictureSelector fork): the
// gallery theme (THEME_STYLE_DEFAULT light, THEME_STYLE_DARK) and the styles made from it.
package com.luck.picture.lib.instagram;

import android.content.Context;

import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * The context is ignored, and only the colours shown are set, both taken from currentTheme at the
 * time of the call.
 */
public final class InsGallery {
    public static final int THEME_STYLE_DEFAULT = 0;
    public static final int THEME_STYLE_DARK = 1;
    public static int currentTheme = THEME_STYLE_DEFAULT;

    public static PictureParameterStyle createInstagramStyle(Context context) {
        PictureParameterStyle style = new PictureParameterStyle();
        boolean dark = currentTheme == THEME_STYLE_DARK;
        style.pictureContainerBackgroundColor = dark ? 0xFF000000 : 0xFFFFFFFF;
        style.pictureTitleTextColor = dark ? 0xFFFFFFFF : 0xFF000000;
        return style;
    }

    public static PictureCropParameterStyle createInstagramCropStyle(Context context) {
        PictureCropParameterStyle style = new PictureCropParameterStyle();
        style.cropTitleBarBackgroundColor = currentTheme == THEME_STYLE_DARK ? 0xFF000000 : 0xFFFFFFFF;
        return style;
    }
}
