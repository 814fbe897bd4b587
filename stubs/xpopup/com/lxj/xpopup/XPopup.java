// Stand-in for XPopup 2.x's XPopup used by this app: the builder that hands its options to a popup.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) { }

        /** Shows the popup just below this view (for PartShadowPopupView). */
        public Builder atView(View view) { info.atView = view; return this; }

        public Builder offsetY(int offsetY) { info.offsetY = offsetY; return this; }

        public Builder maxHeight(int maxHeight) { info.maxHeight = maxHeight; return this; }

        public Builder autoOpenSoftInput(Boolean open) { info.autoOpenSoftInput = Boolean.TRUE.equals(open); return this; }

        public Builder dismissOnTouchOutside(Boolean dismiss) { info.dismissOnTouchOutside = Boolean.TRUE.equals(dismiss); return this; }

        public Builder setPopupCallback(XPopupCallback callback) { info.callback = callback; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
