// A stand-in for com.mapbox.mapboxsdk.plugins.markerview.MarkerView (markerview plugin) used by this
// app: a view shown at a LatLng.
package com.mapbox.mapboxsdk.plugins.markerview;

import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerView {
    public final LatLng latLng;
    public final View view;

    public MarkerView(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }
}
