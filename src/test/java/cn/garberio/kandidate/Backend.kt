package cn.garberio.kandidate

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** Test setup: the backend stand-in called directly as a signed-in user (what other users do elsewhere). */
object Backend {
    private fun open(path: String, token: String?, method: String): HttpURLConnection {
        val c = URL(AppRun.backend().baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (token != null) c.setRequestProperty("Authorization", token)
        return c
    }

    /** Signs [phone] in on the backend; returns its token. */
    fun token(phone: String): String {
        val c = open("user/login/getToken?account=$phone&password=secret1", null, "POST")
        c.inputStream.close()
        return c.getHeaderField("Authorization")
    }

    /** Calls [path] (query string included) as the user of [token], posting [body] (JSON or a form) when given; returns the answer. */
    fun text(path: String, token: String, method: String = "GET", body: String? = null): String {
        val c = open(path, token, if (body != null) "POST" else method)
        if (body != null) { c.doOutput = true; c.outputStream.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    fun call(path: String, token: String, method: String = "GET", body: String? = null): JsonObject =
        JsonParser.parseString(text(path, token, method, body)).asJsonObject

    fun info(token: String): JsonObject = call("user/info/getInfo", token)["data"].asJsonObject
}
