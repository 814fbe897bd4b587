/*
 * Sets Glide to fetch images over an OkHttp client that retries failed connections and uses its
 * own timeouts, in place of Glide's default network loader.
 */
package cn.garberio.kandidate.widget.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class HttpsGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older module declarations, so
        // only annotated modules apply.
        return false;
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Connect timeout is 15 seconds; the read timeout of 60 * 1000 ms is 60 seconds.
        OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(
                true).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(
                60 * 1000L, TimeUnit.MILLISECONDS).build();
        // replace drops any existing GlideUrl-to-InputStream loaders, so URL loads go through this
        // client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }
}
