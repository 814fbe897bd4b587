// A stand-in for com.luck.picture.lib.engine.CacheResourcesEngine used by this app: where a remote
// resource is cached locally.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
