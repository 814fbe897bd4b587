// A stand-in for com.zhpan.bannerview.provider.ViewStyleSetter (BannerViewPager 3.x) used by this app:
// clips a view to a rounded rectangle.
package com.zhpan.bannerview.provider;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewStyleSetter {
    public static void applyRoundCorner(View target, final int radius) {
        target.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        target.setClipToOutline(true);
    }
}
