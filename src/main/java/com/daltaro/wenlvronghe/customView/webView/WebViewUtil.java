/*
 * Decides what happens to a link tapped inside a page. Schemes the WebView can show itself stay in
 * it; all others are launched as an intent for another app and reported as handled.
 */
package com.daltaro.wenlvronghe.customView.webView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @desc: 网页里点击的链接的处理
 */
public class WebViewUtil {

    /**
     * 网页地址（http/https 等）返回 false，由 WebView 自己加载；电话、短信、邮件、地图等其它地址交给系统应用打开，返回 true
     */
    public static boolean getUrltoDo(Activity activity, String url) throws UnsupportedEncodingException {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // A missing scheme becomes "" and the rest is lowercased, so "TEL:" matches the "tel"
        // case.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "":
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
                // false tells the caller to let the WebView load the link.
                return false;
            case "tel":
                // 拨号界面显示解码后的号码
                uri = Uri.parse("tel:" + URLDecoder.decode(url.substring(4), "UTF-8"));
                startOrIgnore(activity, new Intent(Intent.ACTION_DIAL, uri));
                return true;
            default:
                // Other schemes such as mailto:, sms: or geo: are opened with ACTION_VIEW. The
                // method returns true even when no app could open the link.
                startOrIgnore(activity, new Intent(Intent.ACTION_VIEW, uri));
                return true;
        }
    }

    /**
     * When no app can handle the intent, the link does nothing instead of crashing the activity.
     */
    private static void startOrIgnore(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有能打开的应用，忽略这个链接
        }
    }
}
