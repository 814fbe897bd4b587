// A stand-in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback used by this app.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
