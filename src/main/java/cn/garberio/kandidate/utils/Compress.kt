/*
 * Re-encodes a video at its original resolution and a lower bitrate. The constructor reads width,
 * height and bitrate from the source once, and both methods feed those values into a
 * VideoProcessor builder whose progress callback reports a text percentage.
 */
package cn.garberio.kandidate.utils

import android.media.MediaMetadataRetriever

import com.hw.videoprocessor.VideoProcessor
import com.hw.videoprocessor.util.VideoProgressListener

import top.sydedor.appcore.core.GenApp

class Compress(private val path: String) {
    private val retriever = MediaMetadataRetriever()
    private val originWidth: Int
    private val originHeight: Int
    private val bitrate: Int

    /**
     * The retriever is released in finally, so it is freed even when a metadata value fails to
     * parse and construction throws.
     */
    init {
        try {
            retriever.setDataSource(path)
            originWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            originHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE))
        } finally {
            retriever.release()
        }
    }

    /**
     * Starts the work at once through process() and lets its exceptions propagate; the output
     * bitrate is 80% of the source, so 10,000,000 becomes 8,000,000.
     */
    @Throws(Exception::class)
    fun compress(compressPath: String, process: (String) -> Unit) {
        VideoProcessor
                .processor(GenApp.getInstance())
                .input(path)
                .output(compressPath)
                .outWidth(originWidth)
                .outHeight(originHeight)
                .progressListener(object : VideoProgressListener {
                    override fun onProgress(progress: Float) {
                        // Progress is a fraction; 0.456 becomes "45%" because toInt truncates.
                        process("视频处理中" + (progress * 100).toInt() + "%")
                    }
                })
                .bitrate((bitrate * 0.8).toInt())
                .process()
    }

    /**
     * Builds the same configuration but does not start it, so the caller must call process() on
     * the returned Processor.
     */
    fun compressV(compressPath: String, process: (String) -> Unit):VideoProcessor.Processor {
        return VideoProcessor
                .processor(GenApp.getInstance())
                .input(path)
                .output(compressPath)
                .outWidth(originWidth)
                .outHeight(originHeight)
                .progressListener(object : VideoProgressListener {
                    override fun onProgress(progress: Float) {
                        process("视频处理中" + (progress * 100).toInt() + "%")
                    }
                })
                .bitrate((bitrate * 0.8).toInt())
        }
}
