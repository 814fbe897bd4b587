// A stand-in for com.luck.picture.lib.style.PictureParameterStyle used by this app: gallery colours.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
    public int pictureContainerBackgroundColor = 0xFFFFFFFF;
    public int pictureTitleTextColor = 0xFF000000;
}
