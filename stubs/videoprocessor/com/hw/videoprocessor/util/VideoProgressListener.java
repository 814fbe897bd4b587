// Stand-in for VideoProcessor's VideoProgressListener used by this app.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** progress runs from 0 to 1. */
    void onProgress(float progress);
}
