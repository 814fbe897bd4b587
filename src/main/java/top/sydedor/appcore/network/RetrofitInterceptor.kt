/*
 * Adds shared handling to every OkHttp call: it stops at once if there is no network, attaches the
 * stored token and the language and Sign headers, then forwards the request. On the way back it
 * saves any Authorization header the server returns, so the next call sends the newest token. It
 * closes 401 and 500 responses and turns them into QuitException. The Sign value is the current
 * Unix time in seconds, encrypted with DES/ECB and encoded as Base64.
 */
package top.sydedor.appcore.network

import android.content.Context
import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.util.net.NetWorkUtil
import top.sydedor.core.exception.ExceptionCode
import top.sydedor.core.exception.QuitException

/**
 * RetrofitInterceptor 给http请求和响应体添加一些统一处理：
 * 1、检查是否保存有token来决定要不要添加到请求体中
 * 2、添加加密字符串
 * 3、分析响应的状态码，处理异常的情况状态码
 */
class RetrofitInterceptor(context: Context) : Interceptor {

    /**
     * Thrown before anything is sent. As a RuntimeException, it leaves intercept without being
     * declared.
     */
    class NetworkErrorException : RuntimeException()

    var context: Context

    private val key = "YOUR_DES_KEY_PLACEHOLDER"

    private val transformation = "DES/ECB/PKCS5Padding"

    init {
        this.context = context
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        //网络检查拦截
        if (!NetWorkUtil.isNetworkConnected(context)) {
            throw NetworkErrorException()
        }

        val request = chain.request()
        val token = GenApp.preferencesHelper.getStringConfig("token")

        // An empty stored token means no Authorization header is added. Otherwise the raw stored
        // value is sent with no scheme prefix.
        val newRequest = if (token.isNotEmpty()) {
            request.newBuilder()
                    .addHeader("Authorization", token)
                    .build()
        } else {
            request
        }

        val response = chain.proceed(newRequest
                .newBuilder()
                .addHeader("language", GenApp.lang)
                .addHeader("Sign", getSign())
                .build())

        //保存token
        val authorization = response.header("Authorization")
        // Only a non-empty header replaces the saved token, so responses without one keep the old
        // token.
        if (!authorization.isNullOrEmpty()) {
            GenApp.preferencesHelper.saveConfig("token", authorization)
        }
        val code = response.code()
        // The caller never receives these responses, so they are closed here to release their
        // bodies before the throw.
        if (code == 401 || code == 500) response.close()
        when (code) {
            401 -> throw QuitException(ExceptionCode.ACCESS_EXCEPTION.message, ExceptionCode.ACCESS_EXCEPTION.code)
            500 -> throw QuitException(ExceptionCode.SERVER_EXCEPTION.message, ExceptionCode.SERVER_EXCEPTION.code)
            else -> return response
        }
    }

    /**
     * Builds a client_credentials form POST with Basic auth but does not send it.
     */
    private fun getToken(): Request {
        //Basic Auth
        val auth = " : "
        val encodeToString = Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)
        val authentication = "Basic $encodeToString"
        val body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), "grant_type=client_credentials")
        return Request.Builder()
                .url(" ")
                .post(body)
                .header("Authorization", authentication)
                .header("Content-Encoding", "gzip")
                .header("User-Agent", "sydedor")
                .header("Content-type", "application/x-www-form-urlencoded;charset=UTF-8")
                .build()
    }

    private fun getSign(): String {
        // Milliseconds become whole seconds, so 1700000000123 gives 1700000000. Its decimal digits
        // are what gets encrypted.
        val now = System.currentTimeMillis() / 1000
        val cipher = Cipher.getInstance(transformation)
        val skf = SecretKeyFactory.getInstance("DES")
        // DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException if there
        // are fewer than 8.
        val desKeySpec = DESKeySpec(key.toByteArray())
        val secretKey = skf.generateSecret(desKeySpec)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val result = cipher.doFinal(now.toString().toByteArray())
        return Base64.encodeToString(result, Base64.NO_WRAP)

    }

}
