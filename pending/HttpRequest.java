package cn.garberio.kandidate.net;

import cn.garberio.kandidate.net.api.BaseApi;
import cn.garberio.kandidate.net.api.Contact;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import top.sydedor.appcore.core.GenApp;
import top.sydedor.appcore.network.RetrofitInterceptor;

/**
 * Builds the Retrofit service BaseApi (Observable calls) at Contact.HOST. The service is rebuilt
 * when Contact.HOST has changed since the last call (environment switch).
 */
public class HttpRequest {
    private static final HttpRequest INSTANCE = new HttpRequest();

    private BaseApi baseApi;
    private String host;

    private HttpRequest() {
    }

    public static HttpRequest instance() {
        return INSTANCE;
    }

    public synchronized BaseApi getBaseService() {
        if (baseApi == null || !Contact.HOST.equals(host)) {
            host = Contact.HOST;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RetrofitInterceptor(GenApp.getInstance()))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            baseApi = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(BaseApi.class);
        }
        return baseApi;
    }
}
