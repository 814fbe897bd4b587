// A stand-in for com.mapbox.mapboxsdk.geometry.LatLngBounds used by this app: a north/east/south/west box.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
    private final double latitudeNorth;
    private final double longitudeEast;
    private final double latitudeSouth;
    private final double longitudeWest;

    private LatLngBounds(double north, double east, double south, double west) {
        latitudeNorth = north;
        longitudeEast = east;
        latitudeSouth = south;
        longitudeWest = west;
    }

    /**
     * Stores the four values unchecked; Mapbox's from throws IllegalArgumentException for NaN or
     * out-of-range coordinates.
     */
    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public boolean contains(LatLng point) {
        double lat = point.getLatitude();
        double lng = point.getLongitude();
        boolean inLng = longitudeWest <= longitudeEast
                ? lng >= longitudeWest && lng <= longitudeEast
                : lng >= longitudeWest || lng <= longitudeEast;
        return lat >= latitudeSouth && lat <= latitudeNorth && inLng;
    }
}
