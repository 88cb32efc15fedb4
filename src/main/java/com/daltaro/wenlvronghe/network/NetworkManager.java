/*
 * Hands out one Retrofit per base URL, all sharing a single OkHttpClient, and caches them in a map
 * that only the synchronized method touches.
 */
package com.daltaro.wenlvronghe.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：每个服务器地址一个 Retrofit（Gson 解析，RxJava2 回调，OkHttp 请求）。
 * 设置了系统属性 api.server 时，所有请求都发往该服务器，路径和参数不变。
 */
public class NetworkManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public synchronized Retrofit getRetrofit(String baseUrl) {
        // Read on every call, so setting or clearing the property affects later calls without
        // rebuilding this manager.
        String server = System.getProperty("api.server");
        String url = server != null && server.length() > 0 ? server : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit;
    }
}
