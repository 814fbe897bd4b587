// A stand-in for com.mapbox.mapboxsdk.location.LocationComponent used by this app: the device location
// from the platform LocationManager (when permitted); with TRACKING camera modes the map moves to it
// when the component is enabled.
package com.mapbox.mapboxsdk.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class LocationComponent {
    private final MapboxMap map;
    private Context context;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;

    public LocationComponent(MapboxMap map) {
        this.map = map;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        context = options.context.getApplicationContext();
    }

    public boolean isLocationComponentActivated() {
        return context != null;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    /**
     * Works even before activateLocationComponent has run; Mapbox throws
     * LocationComponentNotInitializedException in that case.
     */
    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
        follow();
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int mode) {
        cameraMode = mode;
        follow();
    }

    /** The newest fix any provider has, or null (not activated, no permission or no fix). */
    public Location getLastKnownLocation() {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException ignored) {
            }
        }
        return best;
    }

    /**
     * Moves the camera once, when the component is enabled or the mode changes; Mapbox keeps
     * following each new location while tracking.
     */
    private void follow() {
        if (!enabled || cameraMode == CameraMode.NONE) return;
        Location location = getLastKnownLocation();
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude())).build()));
        }
    }
}
