// Stand-in for XPopup 2.x's CenterPopupView used by this app: content centred over a dimmed screen.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
