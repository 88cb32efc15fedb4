/*
 * Answers connectivity questions from the application context's ConnectivityManager. Both checks
 * read the active network, so with no service or no active network both return false.
 */
package com.daltaro.wenlvronghe.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltaro.wenlvronghe.application.MyApplication;

/**
 * 网络状态
 */
public class NetUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 是否连接 wifi
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // A connected network of any other type, such as mobile data, returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否有网络
     */
    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }
}
