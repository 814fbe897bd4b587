// Part of the XPopup stand-in used by this app: the options a Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public int offsetY;
    public int maxHeight;
    public boolean autoOpenSoftInput;
    public boolean dismissOnTouchOutside = true;
    public XPopupCallback callback;
}
