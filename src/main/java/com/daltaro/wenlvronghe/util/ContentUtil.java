/*
 * Thin wrappers over Toast and Log; prefixing "" turns a null text, tag or message into the string
 * "null" instead of passing null.
 */
package com.daltaro.wenlvronghe.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 提示和日志
 */
public class ContentUtil {

    public static void makeToast(Context context, String text) {
        Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
    }

    public static void makeLog(String tag, String msg) {
        Log.i("" + tag, "" + msg);
    }
}
