package cn.garberio.kandidate

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** Test setup for the message and profile tests: the backend stand-in called as a signed-in user. */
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

    /** Calls [path] (query string included) as the user of [token]; returns the answer's data. */
    fun call(path: String, token: String, method: String = "GET"): JsonObject =
        JsonParser.parseString(open(path, token, method).inputStream.bufferedReader().readText()).asJsonObject

    fun info(token: String): JsonObject = call("user/info/getInfo", token)["data"].asJsonObject
}
