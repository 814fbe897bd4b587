// Stand-in for XPopup 2.x's PartShadowPopupView used by this app: content at full width just below the
// atView anchor (plus offsetY), with the shadow covering only the screen below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getOverlayTop() {
        View anchor = popupInfo.atView;
        if (anchor == null) return 0;
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        return at[1] + anchor.getHeight() + popupInfo.offsetY;
    }
}
