// A stand-in for com.zhpan.bannerview.utils.BannerUtils (BannerViewPager 3.x) used by this app.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
