// A stand-in for com.luck.picture.lib.style.PictureCropParameterStyle used by this app: crop screen
// colours (this stand-in does not crop; the style is kept with the selection).
package com.luck.picture.lib.style;

public class PictureCropParameterStyle {
    public int cropTitleBarBackgroundColor;
}
