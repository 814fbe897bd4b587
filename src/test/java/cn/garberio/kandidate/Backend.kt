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

    /** [fan] follows [phone] (both accounts exist). */
    fun follow(fan: String, phone: String) {
        call("post/social/follow?id=${info(token(phone))["id"].asInt}", token(fan), "POST")
    }

    /** [from] sends [text] to [to] on the chat stand-in (both signed in there); returns their chat user names. */
    fun chat(from: String, to: String, text: String): Pair<String, String> {
        val (a, b) = listOf(from, to).map { call("user/info/getJGInfo", token(it))["data"].asJsonObject }
        val done = object : cn.jpush.im.api.BasicCallback() { override fun gotResult(code: Int, msg: String?) {} }
        for (u in listOf(a, b)) cn.jpush.im.android.api.JMessageClient.login(u["user"].asString, u["password"].asString, done)
        cn.jpush.im.android.api.JMessageClient.sendMessage(cn.jpush.im.android.api.JMessageClient.createSingleTextMessage(a["user"].asString, null, text))
        return a["user"].asString to b["user"].asString
    }
}
