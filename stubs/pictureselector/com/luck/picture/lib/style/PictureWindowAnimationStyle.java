// A stand-in for com.luck.picture.lib.style.PictureWindowAnimationStyle used by this app: the window
// animation of the gallery (0 = the platform default).
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
}
