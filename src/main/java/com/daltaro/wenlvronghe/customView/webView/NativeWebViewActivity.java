/*
 * In-app browser screen. setupViews reads url, auth and a title (or the area name when opened from
 * area selection) from the intent and sets up the shared header. initialized configures the
 * WebView, exposes a native bridge to page scripts as "injs", routes link clicks through
 * WebViewUtil and loads the url. Both back paths go through close. On auth pages with a logged-in
 * user, close refetches user info and finishes only when that request succeeds or fails.
 */
package com.daltaro.wenlvronghe.customView.webView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.entity.AreaListBean;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.Account.UserInfoModel;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.io.UnsupportedEncodingException;

/**
 * @desc: 通用网页界面，页面通过 injs 调用原生方法
 * 参数：url 网页地址，title 标题，from/bean 来自区域选择时的区域，auth 认证页面（关闭时重新读取用户信息）
 */
public class NativeWebViewActivity extends BaseMvcActivity {
    /**
     * 网页
     */
    public WebView webview;

    /**
     * 当前页面地址
     */
    public String url;

    /**
     * Only checked for non-null, so any value marks the page as an auth page.
     */
    private String auth;
    /**
     * Its TAG identifies the user info response in loadDataSuccess.
     */
    private UserInfoModel userInfoModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean isUseDefaultHeader() {
        return true;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return true;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        auth = getIntent().getStringExtra("auth");
        String title = getIntent().getStringExtra("title");
        // 从区域选择打开时，标题为区域名
        if (title == null && "area".equals(getIntent().getStringExtra("from"))) {
            AreaListBean.DataInfo bean = (AreaListBean.DataInfo) getIntent().getSerializableExtra("bean");
            if (bean != null) {
                title = bean.getPlaceName();
            }
        }
        // With no title from either source, the header shows empty text.
        titleTv.setText(title == null ? "" : title);
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        // 分享按钮由网页决定是否显示
        commitRv.setVisibility(View.GONE);
        webview = findViewById(R.id.webview);
        userInfoModel = new UserInfoModel();
    }

    @Override
    protected void initialized() {
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // Pages are always fetched from the network and never served from the WebView cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends an app marker and the app version to the default user agent, so servers and page
        // scripts can tell requests come from this app.
        ws.setUserAgentString(ws.getUserAgentString() + ";  Shanghai/wenhuayun/" + MyApplication.getVersion() + " platform/android/");
        // Page scripts call native methods through the object registered as "injs". This depends
        // on JavaScript being enabled above.
        webview.addJavascriptInterface(new NativeJavascriptInterface(this, webview), "injs");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ContentUtil.makeLog("拦截URL", url);
                try {
                    // true means WebViewUtil handed the link to another app, so the WebView must
                    // not load it. false, or a decoding error that is logged here, falls through
                    // to super, which lets the WebView load it.
                    if (WebViewUtil.getUrltoDo(NativeWebViewActivity.this, url)) {
                        return true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps the public url field equal to the page currently loading, including links
                // followed inside the page.
                NativeWebViewActivity.this.url = url;
            }
        });
        // Loaded after the settings, bridge and client are in place, so the first page uses them
        // all.
        webview.loadUrl(url);
    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                close();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through close rather than stepping back in the page history.
        close();
    }

    /**
     * 关闭；认证页面可能改变了用户的认证状态，先重新读取用户信息
     */
    private void close() {
        if (auth != null && MyApplication.islogin()) {
            // The activity stays open until loadDataSuccess or loadDataError calls finishHasAnim.
            requestNetWorkData(userInfoModel.post(MyApplication.getUserinfo().getUserId()), userInfoModel.TAG);
        } else {
            finishHasAnim();
        }
    }

    @Override
    public void loadDataSuccess(Object data, String tag) {
        if (tag.equals(userInfoModel.TAG)) {
            UserBean userBean = (UserBean) data;
            // Only status "0" with at least one user record updates the stored user and broadcasts
            // "hasLogin"; any other reply just closes.
            if ("0".equals(userBean.getStatus()) && userBean.getData() != null && userBean.getData().size() > 0) {
                MyApplication.putPref(userBean.getData().get(0));
                sendBroadcast(new Intent("hasLogin"));
            }
            // Finishes whatever the response contained.
            finishHasAnim();
        }
    }

    @Override
    public void loadDataError(Throwable t, String tag) {
        // A failed refresh still closes the screen, so the user is never stuck on it.
        finishHasAnim();
    }
}
