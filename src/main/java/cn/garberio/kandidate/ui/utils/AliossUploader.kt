/*
 * Uploads images to Alibaba Cloud OSS using temporary STS credentials carried in an AliOssBean,
 * and reports the outcome through OnAliUploadListener. The file-path route first compresses the
 * image with Luban. The private upLoad then builds a fresh OSSClient, puts the compressed file
 * under a timestamped key and hands back the object's public URL. The byte-array route skips
 * compression and uploads directly. Both routes are asynchronous, so results arrive later through
 * the listener and never as a return value, and the single shared instance comes from of().
 */
package cn.garberio.kandidate.ui.utils

import android.content.Context
import android.os.Environment
import android.util.Log
import cn.garberio.kandidate.pojo.AliOssBean
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.io.File
import org.jetbrains.annotations.NotNull
import top.sydedor.appcore.core.GenApp
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The constructor is private, so callers go through of(); the instance keeps no per-upload state,
 * so one object serves every upload.
 */
class AliossUploader private constructor() {

    /**
     * Compresses the image with Luban first, leaving files at or under 1000 KB as they are, and
     * writes output to getPath(). A compression error is logged and reported through
     * uploadListener.onFailed.
     */
    fun upload(@NotNull context: Context, @NotNull aliOss: AliOssBean, @NotNull filePath: String, @NotNull uploadListener: OnAliUploadListener) {
        val lists = ArrayList<String>()
        val path = getVideoPath() + "video.mp4"
        lists.add(filePath)
        Luban.with(GenApp.instance)
            .load(lists)
            .ignoreBy(1000)
            .setTargetDir(getPath())
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(file: File) {
                    // Uploads the compressed file, but the original filePath is forwarded as well
                    // so the object key takes its extension from the source name.
                    upLoad(context, aliOss, filePath, uploadListener, file.absolutePath)
                }

                override fun onError(e: Throwable) {
                    Log.d("upload---------------", "onError---------------" + e.message)
                    // Falls back to toString() when the throwable has no message, so onFailed
                    // always receives a non-null string.
                    uploadListener.onFailed(e.message ?: e.toString())
                }
            })
            .launch()
    }

    /**
     * Shares its OSS setup and callbacks with the public ByteArray overload. nPath is the file
     * actually sent, while filePath only supplies the extension.
     */
    private fun upLoad(@NotNull context: Context, @NotNull aliOss: AliOssBean, @NotNull filePath: String, @NotNull uploadListener: OnAliUploadListener, nPath: String) {
        val endpoint = aliOss.endpoint
        // The access id, key and security token all come from the server-issued AliOssBean, and a
        // new client is built for each upload.
        val credentialProvider: OSSStsTokenCredentialProvider = OSSStsTokenCredentialProvider(aliOss.accessid, aliOss.accesskey, aliOss.token)
        val oss = OSSClient(context, endpoint, credentialProvider)
        // The extension is everything after the last dot, so "/a/b/photo.png" gives "png"; with no
        // dot, lastIndexOf returns -1, so the start is 0 and the whole path is used.
        val rel= filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length)
        // Key looks like "sydedor/1700000000000.png". Keys are distinct only per millisecond.
        val objectName = "sydedor/" + System.currentTimeMillis() + "." + rel
        val put = PutObjectRequest(aliOss.bucketName, objectName, nPath)
        // 异步上传
        val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                // Builds an unsigned public URL for the bucket and the key just written, and
                // passes it to the listener.
                val url = oss.presignPublicObjectURL(aliOss.bucketName, objectName)
                uploadListener.onSuccess(url)
            }

            // Client and service exceptions are checked separately, and each non-null one produces
            // its own onFailed message.
            override fun onFailure(request: PutObjectRequest, clientException: com.alibaba.sdk.android.oss.ClientException?, serviceException: ServiceException?) {
                // 请求异常
                if (clientException != null) {
                    clientException.printStackTrace()
                    uploadListener.onFailed("网络异常")
                }
                if (serviceException != null) {
                    uploadListener.onFailed("服务异常")
                }
            }
        })
    }

    /**
     * Uploads raw bytes without compression, and the key always ends in ".jpg" whatever format the
     * bytes hold.
     */
    fun upLoad(@NotNull context: Context, @NotNull aliOss: AliOssBean, @NotNull filePath: ByteArray, @NotNull uploadListener: OnAliUploadListener) {
        val endpoint = aliOss.endpoint
        val credentialProvider: OSSStsTokenCredentialProvider = OSSStsTokenCredentialProvider(aliOss.accessid, aliOss.accesskey, aliOss.token)
        val oss = OSSClient(context, endpoint, credentialProvider)
        val objectName = "sydedor/" + System.currentTimeMillis() + "." + "jpg"
        val put = PutObjectRequest(aliOss.bucketName, objectName, filePath)
        // 异步上传
        val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                val url = oss.presignPublicObjectURL(aliOss.bucketName, objectName)
                uploadListener.onSuccess(url)
            }

            override fun onFailure(request: PutObjectRequest, clientException: com.alibaba.sdk.android.oss.ClientException?, serviceException: ServiceException?) {
                // 请求异常
                if (clientException != null) {
                    clientException.printStackTrace()
                    uploadListener.onFailed("网络异常")
                }
                if (serviceException != null) {
                    uploadListener.onFailed("服务异常")
                }
            }
        })
    }



    /**
     * Callback contract for both upload routes: onSuccess gets the object's public URL, and
     * onFailed gets a readable message.
     */
    interface OnAliUploadListener {
        fun onSuccess(@NotNull url: String)

        fun onFailed(@NotNull error: String)
    }

    /**
     * Directory on shared external storage where Luban writes compressed images. mkdirs runs on
     * every call with its result unchecked, and the path is returned with a trailing slash.
     */
    private fun getPath(): String {
        val path = Environment.getExternalStorageDirectory().toString() + "/compress/image/"

        val file = File(path)
        file.mkdirs()
        return path
    }

    /**
     * Returns the "videoProcessor/" cache subdirectory with a trailing slash, creating it when
     * absent.
     */
    private fun getVideoPath(): String {
        //在内部存储空间的cacha目录下, 不需要读写权限
        val cacheDir: File = GenApp.instance.getCacheDir()
        val videoDir = cacheDir.absolutePath + "/videoProcessor/"
        val file = File(videoDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        file.mkdirs()
        return videoDir
    }

    companion object {
        /**
         * Lazily created shared instance, assigned only inside the WATCH_DOG lock.
         */
        private var instance: AliossUploader? = null

        private val WATCH_DOG = Any()

        /**
         * Double-checked creation: the outer null check skips locking once the instance exists,
         * and the inner check stops two threads that both passed the first check from each
         * building one.
         */
        @NotNull
        fun of(): AliossUploader {
            if (instance == null) {
                synchronized(WATCH_DOG) {
                    if (instance == null) {
                        instance = AliossUploader()
                    }
                }
            }
            // Non-null here because the block above has assigned it.
            return instance!!
        }
    }
}
