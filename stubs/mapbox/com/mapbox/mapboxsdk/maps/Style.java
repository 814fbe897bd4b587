// A stand-in for com.mapbox.mapboxsdk.maps.Style used by this app: the style a map was given (by URI;
// this stand-in draws no tiles).
package com.mapbox.mapboxsdk.maps;

public class Style {
    public static final String LIGHT = "mapbox://styles/mapbox/light-v10";

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String uri;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
