/*
 * Holds the network constants: a switch for detailed request logging, the JSON media type, and a
 * mutable base address that initHost picks from an environment name. HOST starts at the test
 * address until initHost is called.
 */
package cn.garberio.kandidate.net.api;

import okhttp3.MediaType;

/**
 * Summary：接口地址
 */
public class Contact {

    // 定义开关，判断是否需要进行网络请求日志log的打印
    public static final boolean NETWORK_LOG_DETAIL = true;



    //请求json数据操作
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String env = "release";//test release

    /**
     * Sets env first and then HOST. Any name other than "test" or "release" still updates env but
     * leaves HOST at its previous value.
     */
    public static void initHost(String env) {
        Contact.env = env;
        switch (env) {
            case "test":
                HOST = "https://test.api-host.example/v1.48/";
                break;
            case "release":
                HOST = "https://api.api-host.example/v1.48/";
                break;
        }

    }
   public static String HOST = "https://test.api-host.example/v1.48/";

    // 版本管理

    public static final String VERSION = "check/version";




}
