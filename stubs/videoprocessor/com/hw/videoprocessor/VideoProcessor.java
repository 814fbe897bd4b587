// Stand-in for VideoProcessor used by this app: no re-encoding in this build; process() copies the
// input video to the output path unchanged and reports progress 1.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.hw.videoprocessor.util.VideoProgressListener;

public class VideoProcessor {
    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private int outWidth, outHeight, bitrate;
        private VideoProgressListener listener;

        public Processor input(String input) { this.input = input; return this; }

        public Processor output(String output) { this.output = output; return this; }

        public Processor outWidth(int outWidth) { this.outWidth = outWidth; return this; }

        public Processor outHeight(int outHeight) { this.outHeight = outHeight; return this; }

        public Processor bitrate(int bitrate) { this.bitrate = bitrate; return this; }

        public Processor progressListener(VideoProgressListener listener) { this.listener = listener; return this; }

        /**
         * VideoProcessor re-encodes to the set size and bitrate, reporting progress as it goes;
         * this stub ignores outWidth, outHeight and bitrate, copies the bytes unchanged, and
         * reports 1 once.
         */
        public void process() throws Exception {
            File out = new File(output);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(input); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            if (listener != null) listener.onProgress(1f);
        }
    }
}
