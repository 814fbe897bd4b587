// A stand-in for com.mapbox.mapboxsdk.maps.MapboxMap used by this app (the Mapbox renderer is native
// and does not run here): the camera, its listeners, zoom limits, style, markers and the location
// component of one MapView. Marker views sit in the MapView at their projected points.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.widget.ImageView;

import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnScaleListener {
        void onScaleBegin(StandardScaleGestureDetector detector);

        void onScale(StandardScaleGestureDetector detector);

        void onScaleEnd(StandardScaleGestureDetector detector);
    }

    private final MapView view;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent(this);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;
    final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    final List<OnMapClickListener> clickListeners = new ArrayList<>();
    final List<OnScaleListener> scaleListeners = new ArrayList<>();

    MapboxMap(MapView view) {
        this.view = view;
        projection = new Projection(this, view);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera));
        notifyIdle();
    }

    /** The stand-in draws no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void setCamera(CameraPosition position) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        for (OnCameraMoveListener l : new ArrayList<>(moveListeners)) l.onCameraMove();
        view.placeAnchoredViews();
    }

    void notifyIdle() {
        for (OnCameraIdleListener l : new ArrayList<>(idleListeners)) l.onCameraIdle();
    }

    /** Moves the camera by a drag of (dx, dy) pixels. */
    void scrollBy(float dx, float dy) {
        LatLng center = projection.fromScreenLocation(new PointF(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy));
        setCamera(new CameraPosition(center, camera.zoom, camera.tilt, camera.bearing));
    }

    void zoomBy(double delta) {
        setCamera(new CameraPosition(camera.target, camera.zoom + delta, camera.tilt, camera.bearing));
    }

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
        if (camera.zoom < zoom) setCamera(camera);
    }

    public void setMaxZoomPreference(double zoom) {
        maxZoom = zoom;
        if (camera.zoom > zoom) setCamera(camera);
    }

    /** Keeps the style URI and reports it loaded once the view has run its pending work. */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style loaded = new Style(uri);
        view.post(() -> {
            style = loaded;
            if (callback != null) callback.onStyleLoaded(loaded);
        });
    }

    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void addOnScaleListener(OnScaleListener listener) {
        scaleListeners.add(listener);
    }

    /** Shows the icon bitmap at the position, its bottom centre on the point. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        ImageView image = new ImageView(view.getContext());
        // Without an icon the ImageView stays empty; Mapbox shows its default marker image
        // instead.
        if (options.getIcon() != null) image.setImageBitmap(options.getIcon().getBitmap());
        view.addAnchoredView(image, options.getPosition());
        return marker;
    }
}
