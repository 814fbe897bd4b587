// A stand-in for com.mapbox.mapboxsdk.maps.MapView used by this app (the Mapbox renderer is native and
// does not run here): a plain FrameLayout with one MapboxMap. Dragging pans and pinching zooms its
// camera, a tap reports the point to the map-click listeners, and views anchored to a LatLng (markers)
// are kept at their projected points. No tiles are drawn.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final MapboxMap map = new MapboxMap(this);
    private final Map<View, LatLng> anchored = new LinkedHashMap<>();
    private final StandardScaleGestureDetector scale = new StandardScaleGestureDetector();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFEDEBE6);
        // A double tap does not zoom in here, and a drag stops without a fling, unlike Mapbox's
        // gestures.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moved = true;
                map.scrollBy(dx, dy);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                LatLng point = map.getProjection().fromScreenLocation(new PointF(e.getX(), e.getY()));
                for (MapboxMap.OnMapClickListener l : map.clickListeners) if (l.onMapClick(point)) break;
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                scale.setScaleFactor(1f);
                for (MapboxMap.OnScaleListener l : map.scaleListeners) l.onScaleBegin(scale);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                moved = true;
                scale.setScaleFactor(d.getScaleFactor());
                map.zoomBy(Math.log(d.getScaleFactor()) / Math.log(2));
                for (MapboxMap.OnScaleListener l : map.scaleListeners) l.onScale(scale);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector d) {
                for (MapboxMap.OnScaleListener l : map.scaleListeners) l.onScaleEnd(scale);
            }
        });
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_camera_zoom")) {
            // Tilt and bearing come back as 0 because only target and zoom are saved; Mapbox's
            // MapView restores the whole camera position.
            map.setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble("mapbox_camera_lat"),
                    savedInstanceState.getDouble("mapbox_camera_lng")), savedInstanceState.getDouble("mapbox_camera_zoom"), 0, 0));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble("mapbox_camera_lat", camera.target.getLatitude());
        outState.putDouble("mapbox_camera_lng", camera.target.getLongitude());
        outState.putDouble("mapbox_camera_zoom", camera.zoom);
    }

    // lifecycle calls the real renderer needs; nothing to start or stop here
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        anchored.clear();
    }

    /** The map, handed over once the view has run its pending work. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /** Adds view as a child kept with its bottom centre on point. */
    public void addAnchoredView(View view, LatLng point) {
        anchored.put(view, point);
        if (view.getParent() == null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeAnchoredViews();
    }

    public void removeAnchoredView(View view) {
        anchored.remove(view);
        removeView(view);
    }

    void placeAnchoredViews() {
        for (Map.Entry<View, LatLng> entry : anchored.entrySet()) {
            View view = entry.getKey();
            PointF point = map.getProjection().toScreenLocation(entry.getValue());
            view.setX(point.x - view.getMeasuredWidth() / 2f);
            view.setY(point.y - view.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeAnchoredViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moved) {
            moved = false;
            map.notifyIdle();
        }
        return true;
    }
}
