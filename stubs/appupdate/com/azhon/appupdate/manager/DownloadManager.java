// Stand-in for the appupdate library's DownloadManager used by this app: downloads the APK at the
// given URL on a background thread into the app's external files dir (or its cache dir if there is none),
// and tells the configured listener, on the main thread, how it ended.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon;
    private volatile File downloaded;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) { this.apkName = apkName; return this; }

    public DownloadManager setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }

    /**
     * In this stub the icon is only stored; the library uses it as the icon of its download
     * notification.
     */
    public DownloadManager setSmallIcon(int smallIcon) { this.smallIcon = smallIcon; return this; }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) { this.configuration = configuration; return this; }

    /** The finished file, or null until a download has completed. */
    public File getDownloadedFile() { return downloaded; }

    /**
     * This stub only fetches the file and calls the listener; the library downloads in its own
     * service with a notification and, by default, opens the installer afterwards.
     */
    public void download() {
        final String url = apkUrl;
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final Handler main = new Handler(Looper.getMainLooper());
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getCacheDir();
        final File target = new File(dir, apkName);
        new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + conn.getResponseCode());
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } finally {
                    conn.disconnect();
                }
                if (!part.renameTo(target)) throw new java.io.IOException("cannot write " + target);
                downloaded = target;
                if (listener != null) main.post(() -> listener.done(target));
            } catch (Exception e) {
                part.delete();
                Log.w("DownloadManager", "download of " + url + " failed", e);
                if (listener != null) main.post(() -> listener.error(e));
            }
        }, "apk-download").start();
    }
}
