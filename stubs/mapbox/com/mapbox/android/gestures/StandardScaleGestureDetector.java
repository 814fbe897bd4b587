// A stand-in for com.mapbox.android.gestures.StandardScaleGestureDetector used by this app: the pinch
// reported to MapboxMap.OnScaleListener.
package com.mapbox.android.gestures;

public class StandardScaleGestureDetector {
    float scaleFactor = 1f;

    public float getScaleFactor() {
        return scaleFactor;
    }

    /** Used by the MapView stand-in while a pinch runs. */
    public void setScaleFactor(float factor) {
        scaleFactor = factor;
    }
}
