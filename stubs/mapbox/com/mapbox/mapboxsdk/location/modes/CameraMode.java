// A stand-in for com.mapbox.mapboxsdk.location.modes.CameraMode used by this app.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {
    public static final int NONE = 8;
    /** the camera follows the device location, north up */
    public static final int TRACKING_GPS_NORTH = 36;
}
