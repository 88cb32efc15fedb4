/*
 * Exposes native app functions to JavaScript running in a WebView: changing the title, sharing,
 * payment, opening native or web pages, login, user, device, location and network queries, and
 * image browsing. Page script calls each @JavascriptInterface method, and these run off the UI
 * thread, so the two methods that change views post that work through runOnUiThread. Sharing takes
 * two steps. setAppShareButtonStatus wires a share button whose tap evaluates the page's
 * getShareInfo(), strips the JSON escaping from the result and passes it to shareByApp. shareByApp
 * then builds a ShareInfoBean for JumpMethod.jumpShare. The host activity and WebView are fixed at
 * construction, and several methods cast the host to NativeWebViewActivity only when it is one.
 */
package com.daltaro.wenlvronghe.customView.webView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.GigPicView.PictureViewFra;
import com.daltaro.wenlvronghe.entity.ShareInfoBean;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.User.PayActivity;
import com.daltaro.wenlvronghe.network.NetUtil;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeJavascriptInterface {
    /**
     * Host activity that supplies the title and commit views and is used to start and finish
     * activities; every bridge method depends on it.
     */
    private BaseMvcActivity context;
    private WebView web_view;
    private String TAG="JavascriptInterface_new";
    public NativeJavascriptInterface(BaseMvcActivity context, WebView web_view) {
        this.context = context;
        this.web_view = web_view;
    }

    /**
     * 改变标题
     */
    @JavascriptInterface
    public void changeNavTitle(final String navTitle) {
        Log.i(TAG,"changeNavTitle==  "+navTitle);
        // The title is set only when a host and its title view both exist; otherwise the call is
        // silently ignored.
        if(context!=null&&context.titleTv!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.titleTv.setText(navTitle);
                }
            });


        }
    }

    /**
     * 显示分享按钮
     */
    @JavascriptInterface
    public void setAppShareButtonStatus(final boolean isShow) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The button appears only when isShow is true and the host is a
                // NativeWebViewActivity. Any other combination, including isShow on a different
                // host, hides it.
                if (isShow&&context instanceof NativeWebViewActivity) {
                    context.commitRv.setVisibility(View.VISIBLE);
                    context.commitIv.setVisibility(View.GONE);
                    context.commitTv.setVisibility(View.VISIBLE);
                    context.commitTv.setText("分享");
                    context.commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            ((NativeWebViewActivity)context).webview.evaluateJavascript("javascript:getShareInfo()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // An empty result is reported to the user as sharing being
                                    // unsupported, and nothing is shared.
                                    if(!MyUtil.hasContent(value)){
                                        ContentUtil.makeToast(context,"当前手机版本不支持分享");
                                    }
                                    else{
                                        // A string result arrives quoted and escaped. For example,
                                        // "{\"title\":\"a\"}" loses its backslashes to become
                                        // "{"title":"a"}", and the substring then drops the outer
                                        // quotes, leaving {"title":"a"} for shareByApp.
                                        String strContent = value.replaceAll("\\\\", "");// 去掉反斜杠
                                        String data = strContent.substring(1, strContent.length() - 1);
                                        ContentUtil.makeLog("webview", data + "");
                                        shareByApp(data);
                                    }
                                }
                            });
                        }


                    });
                } else {

                    context.commitRv.setVisibility(View.GONE);
                }
            }
        });

    }

    @JavascriptInterface
    public void shareByApp(String body) {
        JSONObject params=null;

        try {
            // Missing title, desc or imgUrl keys become empty strings through optString.
            // addIntegral is copied only when the key exists.
            params = new JSONObject(body);
            ShareInfoBean infoBean=new ShareInfoBean();
            infoBean.setTitle(params.optString("title"));
            infoBean.setDesc(params.optString("desc"));
            infoBean.setImageUri(params.optString("imgUrl"));
            if(params.has("addIntegral")){
                infoBean.setAddIntegral(params.getString("addIntegral"));
            }
            if(MyUtil.hasContent(params.optString("link"))){
                infoBean.setLink(params.optString("link"));
            }
            else {//如果没有分享链接，取当前链接
                // With no link in the body, the current page URL is used, but only on a
                // NativeWebViewActivity host; on any other host the link stays unset.
                if(context instanceof  NativeWebViewActivity){
                    infoBean.setLink(((NativeWebViewActivity)context).url);


                }
            }


            ContentUtil.makeLog("分享字段",infoBean.toString());
            JumpMethod.jumpShare(context,infoBean);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public void appOrderPay(String orderId) {
        // The order id goes under the extra key "id". The web page is then finished, so leaving
        // payment does not return to it.
        Intent intent=new Intent(context, PayActivity.class);
        intent.putExtra("id",orderId);
        context.startActivityHasAnim(intent);
        context.finishHasAnim();
    }


    /**
     * 获取网络状态 0：无网络，1：wifi，2：其他网络
     */
    @JavascriptInterface
    public int currentNetworkState() {
        int netState=0;
        // Wi-Fi is checked first, so a Wi-Fi connection reports 1 even though the network is also
        // connected; only a non-Wi-Fi connection reaches 2.
        if (NetUtil.isWifiConnected()) {
            netState = 1;
        } else if (NetUtil.isNetworkConnected()) {
            netState = 2;
        }
        Log.i(TAG,"currentNetworkState==  "+netState);
        return netState;
    }


    /**
     * 获取用户信息，未登录时返回空字符串
     */
    @JavascriptInterface
    public String appsdk_getUserInfo() {
        // A logged-out user gets an empty string rather than a JSON object, so the page must check
        // for that before parsing.
        if(!MyApplication.islogin()){
            return "";
        }
        Log.i(TAG, "appsdk_getUserInfo==  ");
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", MyApplication.getUserinfo().getUserId());
            jo.put("userName", MyApplication.getUserinfo().getUserName());
            // Coordinates are included only when a location is known. Here they are sent as
            // strings, while getUserInfo sends them as numbers.
            if (MyApplication.locationInfo != null) {
                jo.put("userLat", MyApplication.locationInfo.getLatitude() + "");
                jo.put("userLon", MyApplication.locationInfo.getLongitude() + "");
            }
            jo.put("platform", "android");
            jo.put("appVersion", MyApplication.getVersion() + "");
            jo.put("sysVersion", Build.VERSION.SDK_INT + "");
            Log.i(TAG, "appsdk_getUserInfo  ==  " + jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        if(!MyApplication.islogin()){
            return "";
        }
        Log.i(TAG, "getUserInfo  ==  ");
        JSONObject jo = new JSONObject();
        try {
            // Same fields as appsdk_getUserInfo, but the coordinates and appVersion are passed
            // unconverted rather than as strings.
            jo.put("userId", MyApplication.getUserinfo().getUserId());
            jo.put("userName", MyApplication.getUserinfo().getUserName());
            if (MyApplication.locationInfo != null) {
                jo.put("userLat",  MyApplication.locationInfo.getLatitude());
                jo.put("userLon", MyApplication.locationInfo.getLongitude());
            }
            jo.put("platform", "android");
            jo.put("appVersion", MyApplication.getVersion());
            jo.put("sysVersion", Build.VERSION.SDK_INT + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getUserInfo  ==  " + jo.toString());
        return jo.toString();
    }


    /**
     * 打開页面详情
     */
    @JavascriptInterface
    public void accessDetailPageByApp(String url) {
        // Opens the URL in a new NativeWebViewActivity and keeps the current page open underneath.
        Intent intent = new Intent();
        intent.setClass(context, NativeWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 预订成功后关闭当前页面
     */
    @JavascriptInterface
    public void appPageJumpAfterBooking(int type) {
        // Both branches call finishHasAnim, so every type value closes the page in the same way.
        if (type == 1) {
            context.finishHasAnim();
        } else {
            context.finishHasAnim();
        }
    }

    /**
     * 不带参数跳转到指定页面
     */
    @JavascriptInterface
    public int accessAppPage(int id) {
        // Passes an empty string, so page ids 3, 4, 5 and 9 return 0 through this overload.
        return accessAppPage(id, "");
    }

    /**
     * 根据页面编号跳转到原生页面，成功返回1，否则返回0
     */
    @JavascriptInterface
    public int accessAppPage(int pageId, String str) {

        // Page ids that need an id or keyword return 0 without navigating when it is empty. For
        // example, (3, "") returns 0, (1, "x") jumps and returns 1, and an unknown id such as 15
        // returns 0.
        switch (pageId) {
            case 1:
                JumpMethod.jumpEventDetail(context, str);
                return 1;
            case 2:
                JumpMethod.jumpSpaceDetail(context, str);
                return 1;
            case 3:
                if (!MyUtil.hasContent(str)) {
                    return 0;
                }
                JumpMethod.jumpRoomDetail(context, str);
                return 1;
            case 4:
                if (!MyUtil.hasContent(str)) {
                    return 0;
                }
                JumpMethod.jumpEventList(context, str);
                return 1;
            case 5:
                if (!MyUtil.hasContent(str)) {
                    return 0;
                }
                JumpMethod.jumpSpaceList(context, str);
                return 1;
            case 6:
                JumpMethod.jumpUserPage(context);
                return 1;
            case 7:
                JumpMethod.jumpOrderList(context);
                return 1;
            case 8:
                JumpMethod.jumpEventOrderDetail(context, str);
                return 1;
            case 9:
                if (!MyUtil.hasContent(str)) {
                    return 0;
                }
                JumpMethod.jumpRoomOrderDetail(context, str);
                return 1;
            case 10://登录
                // Login is handled by isloginAndToLogin, and 1 is returned whatever the login
                // state.
                MyApplication.isloginAndToLogin(context);
                return 1;
            case 11://广场
                JumpMethod.jumpSquare(context);
                return 1;
            case 12://全城活动
                JumpMethod.jumpCalendar(context);
                return 1;
            case 13://文化活动，随后继续进入首页
                JumpMethod.jumpFilterEventList(context, str,"文化活动");
            // Case 13 has no return or break, so it also starts HomeActivity and finishes the
            // page. Cases 13, 14 and 100 reach the final return 1.
            case 14:
                // 进入首页
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivityHasAnim(intent);
                context.finishHasAnim();
                break;
            case 100:
                // 关闭安卓当前页面
                context.finish();
                break;
            default:
                return 0;
        }
        return 1;
    }




    /**
     * 获取位置信息
     */
    @JavascriptInterface
    public String getUserGeoLocation() {
        JSONObject jo = new JSONObject();
        try {
            // 0:没有权限 1：有权限
            if (MyApplication.locationInfo != null) {
                // authStatus is derived from whether a location exists, not from a permission
                // check.
                jo.put("authStatus", "1");
            } else {
                jo.put("authStatus", "0");
            }

            // When no location is known, getLatitude throws a NullPointerException that the catch
            // absorbs, so the result holds only authStatus "0".
            jo.put("userLat", MyApplication.locationInfo.getLatitude() + "");
            jo.put("userLon", MyApplication.locationInfo.getLongitude() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        JSONObject jo = new JSONObject();
        try {

            jo.put("platform", "android");
            // Unlike the user-info methods, appVersion is prefixed with "v" and sysVersion is the
            // release string rather than the SDK level.
            jo.put("appVersion", "v"+MyApplication.getVersion());
            jo.put("sysVersion", Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo.toString();
    }



    /**
     * 判断是否登陆了
     */
    @JavascriptInterface
    public boolean userIsLogin() {
        return MyApplication.islogin();
    }

    /**
     * 判断是否登陆了
     */
    @JavascriptInterface
    public boolean appsdk_UserIsLogin() {
        return MyApplication.islogin();
    }

    /**
     * 图片放大浏览查看
     */
    @JavascriptInterface
    public boolean appPhotoBrowser(String url, String urls) {
        // split drops trailing empty strings, so a length of 0 occurs only when urls consists
        // solely of semicolons, such as ";;".
        String[] listUrls = urls.split(";");
        if (listUrls.length == 0) {
            return false;
        }

        ArrayList<String> list = new ArrayList<String>(Arrays.asList(listUrls));
        // indexOf finds the first equal entry. With urls "a;b;c" and url "b", the viewer opens at
        // 1; a url not in the list opens at 0.
        int position = list.indexOf(url);// 当前图片所在位置
        Intent intent = new Intent(context, PictureViewFra.class);
        intent.putExtra("ImgList", list);
        if (position >= 0) {
            intent.putExtra("position", position);
        } else {
            intent.putExtra("position", 0);
        }
        context.startActivityHasAnim3(intent);
        return true;
    }

}
