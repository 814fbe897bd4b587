// A stand-in for com.wzx.lib.ItemZoomRecycleView used by this app: a RecyclerView where a two-finger
// pinch on an item zooms that item's view with id oriId (setOriId) in an overlay over the activity
// (setActivity); the overlay goes away when the fingers lift.
package com.wzx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemZoomRecycleView extends RecyclerView {
    private Activity activity;
    private int oriId = View.NO_ID;
    private ImageView overlay;
    private View zoomed;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ItemZoomRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public ItemZoomRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                return startZoom(d.getFocusX(), d.getFocusY());
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                overlay.setScaleX(scale);
                overlay.setScaleY(scale);
                return true;
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOriId(int oriId) {
        this.oriId = oriId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (activity != null && ev.getPointerCount() > 1 || overlay != null) {
            detector.onTouchEvent(ev);
            int action = ev.getActionMasked();
            if (overlay != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_POINTER_UP)) {
                endZoom();
                return true;
            }
            if (overlay != null) return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startZoom(float x, float y) {
        View item = findChildViewUnder(x, y);
        View target = item == null ? null : item.findViewById(oriId);
        if (activity == null || target == null || target.getWidth() == 0 || target.getHeight() == 0) return false;
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        int[] at = new int[2];
        target.getLocationInWindow(at);
        overlay = new ImageView(activity);
        overlay.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
        lp.leftMargin = at[0];
        lp.topMargin = at[1];
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, lp);
        zoomed = target;
        zoomed.setVisibility(INVISIBLE);
        scale = 1f;
        return true;
    }

    private void endZoom() {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
        overlay = null;
        zoomed.setVisibility(VISIBLE);
        zoomed = null;
    }
}
