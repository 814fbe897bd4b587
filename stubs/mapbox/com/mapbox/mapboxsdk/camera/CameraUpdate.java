// A stand-in for com.mapbox.mapboxsdk.camera.CameraUpdate used by this app: a camera change to apply,
// a position or a zoom step.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class CameraUpdate {
    private final CameraPosition position;
    private final double zoomDelta;

    CameraUpdate(CameraPosition position) {
        this(position, 0);
    }

    CameraUpdate(CameraPosition position, double zoomDelta) {
        this.position = position;
        this.zoomDelta = zoomDelta;
    }

    /** The position after applying this update to current (unset parts keep the current ones). */
    public CameraPosition apply(CameraPosition current) {
        if (position == null) {
            return new CameraPosition(current.target, current.zoom + zoomDelta, current.tilt, current.bearing);
        }
        LatLng target = position.target != null ? position.target : current.target;
        return new CameraPosition(target,
                position.zoom >= 0 ? position.zoom : current.zoom,
                position.tilt >= 0 ? position.tilt : current.tilt,
                position.bearing >= 0 ? position.bearing : current.bearing);
    }
}
