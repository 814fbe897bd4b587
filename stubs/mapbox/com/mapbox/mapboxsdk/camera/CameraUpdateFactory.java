// A stand-in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory used by this app.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
