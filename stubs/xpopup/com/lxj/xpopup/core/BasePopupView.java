// Stand-in for XPopup 2.x's BasePopupView used by this app: a dimmed overlay added to the activity's
// decor view. The first show() inflates getImplLayoutId() and calls onCreate(); dismiss() removes it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        setFocusableInTouchMode(true);
        setOnClickListener(v -> { if (popupInfo.dismissOnTouchOutside) dismiss(); });
    }

    protected abstract int getImplLayoutId();

    /** Where the content sits in the overlay. */
    protected int getContentGravity() { return Gravity.CENTER; }

    /** The overlay's top edge in the decor view. */
    protected int getOverlayTop() { return 0; }

    /** Runs once, after the content is inflated on the first show(). */
    protected void onCreate() { }

    /**
     * XPopup animates a popup in and out; this stub adds and removes the overlay at once, with no
     * show or dismiss animation.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            FrameLayout holder = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    int max = popupInfo.maxHeight;
                    if (max > 0) heightSpec = MeasureSpec.makeMeasureSpec(
                            Math.min(max, MeasureSpec.getSize(heightSpec)), MeasureSpec.AT_MOST);
                    super.onMeasure(widthSpec, heightSpec);
                }
            };
            holder.addView(content);
            LayoutParams lp = new LayoutParams(getContentGravity() == Gravity.CENTER ? LayoutParams.WRAP_CONTENT
                    : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, getContentGravity());
            addView(holder, lp);
            onCreate();
            if (popupInfo.callback != null) popupInfo.callback.onCreated(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.topMargin = getOverlayTop();
        decor.addView(this, lp);
        showing = true;
        requestFocus();
        if (popupInfo.autoOpenSoftInput) {
            EditText field = firstEditText(content);
            if (field != null) {
                field.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        if (popupInfo.callback != null) popupInfo.callback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
    }

    public boolean isShow() { return showing; }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In this stub Back always closes a showing popup, whereas XPopup lets the builder's
        // dismissOnBackPressed option turn that off.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
