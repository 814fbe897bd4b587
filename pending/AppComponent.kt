package cn.garberio.kandidate.core

import android.content.Context
import cn.garberio.kandidate.model.api.HttpApi
import cn.garberio.kandidate.net.api.Contact
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import top.sydedor.appcore.network.RetrofitInterceptor
import java.util.concurrent.TimeUnit

/**
 * Holds the app-wide HttpApi (Flowable calls) at Contact.HOST; rebuilt when the host changes.
 */
class AppComponent(private val context: Context) {
    private var api: HttpApi? = null
    private var host: String? = null

    @Synchronized
    fun httpApi(): HttpApi {
        val current = api
        if (current != null && host == Contact.HOST) return current
        host = Contact.HOST
        val client = OkHttpClient.Builder()
            .addInterceptor(RetrofitInterceptor(context))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(Contact.HOST)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HttpApi::class.java)
            .also { api = it }
    }
}
