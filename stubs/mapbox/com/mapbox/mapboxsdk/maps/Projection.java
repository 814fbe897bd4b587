// A stand-in for com.mapbox.mapboxsdk.maps.Projection used by this app: Web Mercator (512 px tiles)
// between the camera of the map and the pixels of its MapView.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private static final double EARTH_RADIUS = 6378137;
    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    private static double worldSize(double zoom) {
        return 512 * Math.pow(2, zoom);
    }

    private static double x(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    private static double y(double lat, double world) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    /**
     * Camera bearing and tilt are left out of both conversions; Mapbox's projection applies them.
     */
    public PointF toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        return new PointF(
                (float) (x(point.getLongitude(), world) - x(camera.target.getLongitude(), world) + view.getWidth() / 2.0),
                (float) (y(point.getLatitude(), world) - y(camera.target.getLatitude(), world) + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double px = x(camera.target.getLongitude(), world) + point.x - view.getWidth() / 2.0;
        double py = y(camera.target.getLatitude(), world) + point.y - view.getHeight() / 2.0;
        double lng = px / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        return new LatLng(lat, lng);
    }

    /** output: north latitude, east longitude, south latitude, west longitude of the visible area */
    public void getVisibleCoordinateBounds(double[] output) {
        LatLng northWest = fromScreenLocation(new PointF(0, 0));
        LatLng southEast = fromScreenLocation(new PointF(view.getWidth(), view.getHeight()));
        output[0] = northWest.getLatitude();
        output[1] = southEast.getLongitude();
        output[2] = southEast.getLatitude();
        output[3] = northWest.getLongitude();
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS
                / worldSize(map.getCameraPosition().zoom);
    }
}
