/*
 * Starts NativeWebViewActivity on a news page from the test server, takes the object the page
 * script sees as "injs", and calls its methods as page script would, checking what each returns
 * and which activity, chooser or toast follows. Every test calls open() first, since page and js
 * are set only there, and calls it again after any call that finishes the page. Started activities
 * are read from the Robolectric shadow queue oldest first, so each started() call consumes one
 * intent, and a null from getNextStartedActivity shows that nothing was started.
 */
package com.daltaro.wenlvronghe.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.customView.GigPicView.PictureViewFra;
import com.daltaro.wenlvronghe.customView.webView.NativeJavascriptInterface;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Calendar.CalendarActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.EventDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Event.EventFilterActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.MyOrderListActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.RoomDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.Space.SpaceDetailActivity;
import com.daltaro.wenlvronghe.mvc.view.User.PayActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** NativeWebViewActivity with a page, and each call the pages make on the "injs" object it installs. */
public class WebPageTest extends AppHost {

    /**
     * Both fields are set by open() and are null until a test calls it.
     */
    private NativeWebViewActivity page;
    private NativeJavascriptInterface js;

    private void open() {
        Intent intent = intent(NativeWebViewActivity.class)
                .putExtra("url", server.url() + "/h5/news/n1.html").putExtra("title", "资讯");
        page = start(NativeWebViewActivity.class, intent);
        // The cast holds only if the activity added a NativeJavascriptInterface under the name
        // "injs"; the Robolectric shadow WebView records interfaces added with
        // addJavascriptInterface.
        js = (NativeJavascriptInterface) shadowOf(page.webview).getJavascriptInterface("injs");
    }

    /**
     * Takes the next started intent and fails if it is for another class; if nothing was started,
     * the intent is null and the check fails with a NullPointerException, not an assertion
     * message.
     */
    private Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pageLoadsAndTheBridgeAnswersUserLocationNetworkAndVersion() throws Exception {
        open();
        assertEquals(server.url() + "/h5/news/n1.html", shadowOf(page.webview).getLastLoadedUrl());
        assertEquals("资讯", page.titleTv.getText().toString());
        js.changeNavTitle("重庆美术馆");
        assertEquals("重庆美术馆", page.titleTv.getText().toString());

        // Before login(), both login checks are false and both user-info calls return an empty
        // string, so the joined result is empty.
        assertFalse(js.userIsLogin() || js.appsdk_UserIsLogin());
        assertEquals("", js.appsdk_getUserInfo() + js.getUserInfo());
        // Without a position fix, authStatus is "0" and no coordinates are given; after fix() it
        // becomes "1" with the latitude and longitude as strings.
        assertEquals("{\"authStatus\":\"0\"}", js.getUserGeoLocation());
        JSONObject device = new JSONObject(js.getDeviceInfo());
        assertEquals("android v1.0 " + Build.VERSION.RELEASE,
                device.getString("platform") + " " + device.getString("appVersion") + " " + device.getString("sysVersion"));

        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Expected codes: Wi-Fi gives 1, mobile gives 2, and with no active network at all the
        // next check expects 0.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, type, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(type == ConnectivityManager.TYPE_WIFI ? 1 : 2, js.currentNetworkState());
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, js.currentNetworkState());

        login("13800000000", "abc123");
        assertTrue(js.userIsLogin() && js.appsdk_UserIsLogin());
        JSONObject user = new JSONObject(js.appsdk_getUserInfo());
        assertEquals("u1001 山城小李 android 1.0", user.getString("userId") + " " + user.getString("userName") + " "
                + user.getString("platform") + " " + user.getString("appVersion"));
        // Before fix(), the user info has no userLat key, so location fields appear only once a
        // position exists.
        assertFalse(user.has("userLat"));
        user = new JSONObject(js.getUserInfo());
        assertEquals("u1001 android 1.0", user.getString("userId") + " " + user.getString("platform") + " " + user.getString("appVersion"));

        fix(29.56, 106.55);
        user = new JSONObject(js.getUserInfo());
        // getDouble accepts a JSON number or a numeric string, so this checks only the value; the
        // appsdk_ variant is checked as the exact string "29.56".
        assertEquals("u1001 29.56 106.55 1.0", user.getString("userId") + " " + user.getDouble("userLat") + " "
                + user.getDouble("userLon") + " " + user.getString("appVersion"));
        assertEquals("29.56", new JSONObject(js.appsdk_getUserInfo()).getString("userLat"));
        assertEquals("{\"authStatus\":\"1\",\"userLat\":\"29.56\",\"userLon\":\"106.55\"}", js.getUserGeoLocation());
    }

    @Test
    public void shareButtonSharesThePageThroughTheChooser() throws Exception {
        open();
        // The share button stays hidden until the page calls setAppShareButtonStatus(true).
        assertEquals(View.GONE, page.commitRv.getVisibility());
        js.setAppShareButtonStatus(true);
        assertEquals(View.VISIBLE, page.commitRv.getVisibility());
        assertEquals("分享", page.commitTv.getText().toString());

        settle();
        tap(page.commitRv);
        // A tap asks the page for its share data by evaluating getShareInfo(); the test then
        // supplies that script's result itself through the recorded callback.
        assertEquals("javascript:getShareInfo()", shadowOf(page.webview).getLastEvaluatedJavascript());
        String info = "{'title':'重庆美术馆','desc':'暑期延长开放','imgUrl':'','link':'http://h5.example/n1'}";
        // evaluateJavascript gives a string result JSON-encoded, so the object text is wrapped in
        // quotes, and each single quote becomes an escaped double quote, e.g. 'title' becomes
        // \"title\".
        shadowOf(page.webview).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + info.replace("'", "\\\"") + "\"");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain 重庆美术馆", send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is title, desc and link joined with newlines.
        assertEquals("重庆美术馆\n暑期延长开放\nhttp://h5.example/n1", send.getStringExtra(Intent.EXTRA_TEXT));

        js.shareByApp("{title:'资讯',desc:'',imgUrl:'',link:''}");
        send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With desc and link empty, the expected text is only the title and then page.url: the
        // empty desc adds no line, and the page's own URL takes the place of the empty link.
        assertEquals("资讯\n" + page.url, send.getStringExtra(Intent.EXTRA_TEXT));

        // A result of "null", as when the page has no share data, gives a toast and no chooser.
        shadowOf(page.webview).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("当前手机版本不支持分享", toast());
        js.setAppShareButtonStatus(false);
        assertEquals(View.GONE, page.commitRv.getVisibility());
    }

    @Test
    public void accessAppPageOpensEachPageIdAndAnswersZeroOtherwise() {
        open();
        // Columns: page id, argument, expected activity, extra key, expected value of that extra
        // (null when it is absent or the intent has no extras). While logged out, ids 7 and 10
        // both lead to LoginPswActivity.
        Object[][] pages = {
                {1, "a1", EventDetailActivity.class, "id", "a1"},
                {2, "v1", SpaceDetailActivity.class, "id", "v1"},
                {3, "r1", RoomDetailActivity.class, "id", "r1"},
                {4, "t1", EventFilterActivity.class, "title", "活动列表"},
                {5, "v", HomeActivity.class, "tab", 2},
                {6, "", HomeActivity.class, "tab", 3},
                {10, "", LoginPswActivity.class, "tab", null},
                {11, "", HomeActivity.class, "tab", 0},
                {12, "", CalendarActivity.class, "id", null},
                {7, "", LoginPswActivity.class, "id", null},
        };
        for (Object[] p : pages) {
            assertEquals("page " + p[0], 1, js.accessAppPage((Integer) p[0], (String) p[1]));
            Intent intent = started((Class<? extends Activity>) p[2]);
            assertEquals("page " + p[0], p[4], intent.getExtras() == null ? null : intent.getExtras().get((String) p[3]));
        }
        // The one-argument form with 6 behaves like accessAppPage(6, "") and opens HomeActivity on
        // tab 3.
        assertEquals(1, js.accessAppPage(6));
        assertEquals(3, started(HomeActivity.class).getIntExtra("tab", -1));
        // Ids 3 to 5 with an empty argument, 9 before login and the unknown id 99 all answer 0 and
        // start nothing.
        for (int id : new int[]{3, 4, 5, 9, 99}) {
            assertEquals("page " + id, 0, js.accessAppPage(id, ""));
            assertNull(shadowOf(page).getNextStartedActivity());
        }
        login("13800000000", "abc123");
        assertEquals(1, js.accessAppPage(7, ""));
        started(MyOrderListActivity.class);
        assertEquals(1, js.accessAppPage(9, "ro1"));
        started(MyOrderListActivity.class);
        assertEquals(1, js.accessAppPage(8, "o1"));
        assertEquals("o1", started(PayActivity.class).getStringExtra("id"));
        // After login, id 10 answers 1 but starts nothing and leaves the page open.
        assertEquals(1, js.accessAppPage(10, ""));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // Id 13 starts HomeActivity and then EventFilterActivity with the given id and a fixed
        // title, then finishes the page; the two started() checks must follow this order because
        // the queue is read oldest first.
        assertEquals(1, js.accessAppPage(13, "t2"));
        started(HomeActivity.class);
        Intent filter = started(EventFilterActivity.class);
        assertEquals("t2 文化活动", filter.getStringExtra("id") + " " + filter.getStringExtra("title"));
        assertTrue(page.isFinishing());
        open();
        assertEquals(1, js.accessAppPage(14, ""));
        started(HomeActivity.class);
        assertTrue(page.isFinishing());
        open();
        // Id 100 answers 1 and only finishes the page; no started activity is checked.
        assertEquals(1, js.accessAppPage(100, ""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void detailPagePictureViewerPayAndClose() throws Exception {
        open();
        js.accessDetailPageByApp(server.url() + "/h5/news/n2.html");
        assertEquals(server.url() + "/h5/news/n2.html", started(NativeWebViewActivity.class).getStringExtra("url"));

        String a = server.url() + "/img/news/a.png", b = server.url() + "/img/news/b.png";
        // The second argument is a list split on ';', and the first argument gives the start
        // position: b is at index 1, so the viewer shows "2/2".
        assertTrue(js.appPhotoBrowser(b, a + ";" + b));
        Intent pictures = started(PictureViewFra.class);
        assertEquals(Arrays.asList(a, b), pictures.getSerializableExtra("ImgList"));
        Activity viewer = start(PictureViewFra.class, pictures);
        assertTrue(texts(viewer.getWindow().getDecorView()).contains("2/2"));
        // A current picture not in the list still answers true and starts the viewer at position
        // 0.
        assertTrue(js.appPhotoBrowser("missing.png", a + ";" + b));
        assertEquals(0, started(PictureViewFra.class).getIntExtra("position", -1));

        // appOrderPay opens PayActivity with the order id and finishes this page.
        js.appOrderPay("o1");
        assertEquals("o1", started(PayActivity.class).getStringExtra("id"));
        assertTrue(page.isFinishing());
        open();
        js.appPageJumpAfterBooking(1);
        assertTrue(page.isFinishing());
    }
}
