// A stand-in for com.luck.picture.lib.engine.ImageEngine used by this app: loads a picture (path or
// content uri) into an ImageView; the gallery grid draws its thumbnails with it.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
