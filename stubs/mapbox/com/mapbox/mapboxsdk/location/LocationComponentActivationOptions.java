// A stand-in for com.mapbox.mapboxsdk.location.LocationComponentActivationOptions used by this app.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    final Context context;
    final Style style;

    private LocationComponentActivationOptions(Context context, Style style) {
        this.context = context;
        this.style = style;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public static class Builder {
        private final Context context;
        private final Style style;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        /** The stand-in always reads the platform LocationManager. */
        public Builder useDefaultLocationEngine(boolean use) {
            return this;
        }

        /**
         * Builds without any check; Mapbox's build throws IllegalArgumentException when the Style
         * is not fully loaded.
         */
        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(context, style);
        }
    }
}
