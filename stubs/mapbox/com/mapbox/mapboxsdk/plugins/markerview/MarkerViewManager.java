// A stand-in for com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager (markerview plugin) used by
// this app: puts MarkerViews into the MapView and keeps them, in order of adding, in markers.
package com.mapbox.mapboxsdk.plugins.markerview;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class MarkerViewManager {
    public final List<MarkerView> markers = new ArrayList<>();
    private final MapView mapView;

    public MarkerViewManager(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
    }

    public void addMarker(MarkerView marker) {
        markers.add(marker);
        mapView.addAnchoredView(marker.view, marker.latLng);
    }

    public void removeMarker(MarkerView marker) {
        markers.remove(marker);
        mapView.removeAnchoredView(marker.view);
    }
}
