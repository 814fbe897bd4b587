// Stand-in for Luban used by this app: compresses images on a background thread (decodes with an
// inSampleSize that brings the long side to at most 1280 px, re-encodes as JPEG into the target dir)
// and reports on the main thread. Files at or under ignoreBy KB are handed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Picks its sample size by halving until the long side fits, unlike Luban, whose own rule weighs
 * the image's aspect ratio and long side. A Uri source is always recompressed, since the ignoreBy
 * size check here only sees paths and Files.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /** Items may be paths (String), Files or content Uris. */
        public <T> Builder load(List<T> list) { sources.addAll(list); return this; }

        public Builder ignoreBy(int kb) { ignoreByKb = kb; return this; }

        public Builder setTargetDir(String dir) { targetDir = dir; return this; }

        public Builder setCompressListener(OnCompressListener listener) { this.listener = listener; return this; }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            final List<Object> items = new ArrayList<>(sources);
            main.post(() -> { if (listener != null) listener.onStart(); });
            new Thread(() -> {
                for (Object item : items) {
                    try {
                        File out = compress(item, dir);
                        main.post(() -> { if (listener != null) listener.onSuccess(out); });
                    } catch (Throwable e) {
                        main.post(() -> { if (listener != null) listener.onError(e); });
                    }
                }
            }, "luban").start();
        }

        private File compress(Object item, File dir) throws IOException {
            File file = item instanceof File ? (File) item : item instanceof String ? new File((String) item) : null;
            if (file != null && file.length() <= ignoreByKb * 1024L) return file;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream in = open(item)) { BitmapFactory.decodeStream(in, null, o); }
            if (o.outWidth <= 0 || o.outHeight <= 0) throw new IOException("not an image: " + item);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(item)) { bitmap = BitmapFactory.decodeStream(in, null, o); }
            if (bitmap == null) throw new IOException("cannot decode " + item);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os)) throw new IOException("cannot encode " + item);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private InputStream open(Object item) throws IOException {
            if (item instanceof Uri) {
                InputStream in = context.getContentResolver().openInputStream((Uri) item);
                if (in == null) throw new IOException("cannot open " + item);
                return in;
            }
            return new java.io.FileInputStream(item instanceof File ? (File) item : new File(String.valueOf(item)));
        }
    }
}
