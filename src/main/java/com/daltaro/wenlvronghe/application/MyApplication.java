/*
 * Application subclass that sets up process-wide state in onCreate and exposes it through static
 * fields and methods, which rely on onCreate having run. onCreate prepares the shared preferences,
 * the StaticBean holder, the image loader options, and a location client whose listener stores
 * each non-null fix in locationInfo and in "lastLat"/"lastLon". The logged-in user exists only as
 * Gson JSON under the "userinfo" preference. Login, logout and every user check read or write that
 * key, and reading decodes it again on each call.
 */
package com.daltaro.wenlvronghe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.util.MyUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：偏好设置、图片加载、共享状态、用户信息和定位
 */
public class MyApplication extends Application {

    public static SharedPreferences sharepref;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions imgOptions;
    public static DisplayImageOptions headImgOptions;
    public static StaticBean staticBean;
    /**
     * 最近一次定位结果，第一次定位前为 null
     */
    public static AMapLocation locationInfo;

    /**
     * Application context, set once in onCreate and used by getVersion and getContext.
     */
    private static Context context;
    private static AMapLocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // A single private preferences file holds both the user data and the last location.
        sharepref = getSharedPreferences("wenlvronghe", Context.MODE_PRIVATE);
        staticBean = new StaticBean();
        initImageLoader();
        locationClient = new AMapLocationClient(this);
        // The listener is attached before initLocation starts the client, so the first result is
        // not lost.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    locationInfo = location;
                    // Coordinates are stored as strings by concatenating with ""; commit writes
                    // synchronously on the callback's thread.
                    sharepref.edit().putString("lastLat", location.getLatitude() + "")
                            .putString("lastLon", location.getLongitude() + "").commit();
                }
            }
        });
        initLocation();
    }

    private void initImageLoader() {
        // Content image options use the same default picture while loading, for an empty URI and
        // on failure. RGB_565 uses two bytes per pixel instead of four and drops alpha.
        imgOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.app_default_image)
                .showImageForEmptyUri(R.mipmap.app_default_image)
                .showImageOnFail(R.mipmap.app_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Avatar options cache like content images but set no placeholder pictures.
        headImgOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader = ImageLoader.getInstance();
        if (imageLoader.isInited()) {
            // 应用重新创建时用新的 Context 重新初始化
            imageLoader.destroy();
        }
        // Images displayed without explicit options fall back to imgOptions.
        imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(imgOptions)
                .build());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 开始定位，结果保存在 locationInfo 和 "lastLat"/"lastLon"
     */
    public static void initLocation() {
        // Precondition: onCreate has run, because locationClient is created there.
        locationClient.startLocation();
    }

    /**
     * 保存当前用户
     */
    public static void putPref(UserBean.userinfo userinfo) {
        // Stores the whole user as JSON and the id under its own key; userinfo must be non-null
        // because getUserId is called on it.
        sharepref.edit().putString("userinfo", new Gson().toJson(userinfo))
                .putString("userid", userinfo.getUserId()).commit();
    }

    /**
     * 退出登录，清除用户信息
     */
    public static void clearPref() {
        // Removing both keys makes getUserinfo return null and islogin return false.
        sharepref.edit().remove("userinfo").remove("userid").commit();
    }

    /**
     * 当前用户，未登录时为 null
     */
    public static UserBean.userinfo getUserinfo() {
        String json = sharepref.getString("userinfo", null);
        // A missing key means logged out; otherwise the stored JSON is parsed again on every call.
        return json == null ? null : new Gson().fromJson(json, UserBean.userinfo.class);
    }

    public static boolean islogin() {
        return getUserinfo() != null;
    }

    /**
     * 是否已登录，未登录时打开登录界面
     */
    public static boolean isloginAndToLogin(Activity activity) {
        // Returns true with no side effect when logged in. Otherwise it starts LoginPswActivity,
        // rising from the bottom for BaseMvcActivity callers, and returns false so the caller
        // skips its action.
        if (islogin()) {
            return true;
        }
        Intent intent = new Intent(activity, LoginPswActivity.class);
        if (activity instanceof BaseMvcActivity) {
            ((BaseMvcActivity) activity).startActivityHasAnim2(intent);
        } else {
            activity.startActivity(intent);
        }
        return false;
    }

    public static String getVersion() {
        try {
            // Returns this package's versionName, or "" only when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否已实名认证
     */
    public static boolean isRealCheck() {
        UserBean.userinfo userinfo = getUserinfo();
        // True only when the stored userType is exactly "2".
        return userinfo != null && "2".equals(userinfo.getUserType());
    }

    /**
     * 是否已通过团队（资质）认证
     */
    public static boolean isTeamCheck() {
        UserBean.userinfo userinfo = getUserinfo();
        // teamUserSize must have content and not be the string "0". For example, "3" gives true,
        // "0" gives false, and "00" gives true because the comparison is by text.
        return userinfo != null && MyUtil.hasContent(userinfo.getTeamUserSize()) && !"0".equals(userinfo.getTeamUserSize());
    }
}
