package cn.garberio.kandidate.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson helpers.
 */
object JsonUtil {
    private val gson = Gson()

    /** Objects Gson can't reflect into (a Bundle, which callers log) fall back to toString(). */
    @JvmStatic
    fun toJson(obj: Any?): String = try { gson.toJson(obj) } catch (e: RuntimeException) { obj.toString() }

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> jsonToArrayList(json: String?, cls: Class<T>): ArrayList<T> {
        val type = TypeToken.getParameterized(ArrayList::class.java, cls).type
        return gson.fromJson<ArrayList<T>>(json, type) ?: ArrayList()
    }

    @JvmStatic
    fun jsonToStringList(json: String?): ArrayList<String> = jsonToArrayList(json, String::class.java)
}
