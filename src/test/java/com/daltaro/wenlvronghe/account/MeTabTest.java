/*
 * Checks the Me tab in both login states. Logged out, it shows the login prompt, and rows start
 * the login screen instead of their own pages. Logged in, it shows the stored user's details,
 * replaces the default avatar, and each row starts NativeWebViewActivity with a page URL that may
 * carry the user id. Pulling down reloads the user from the server and overwrites the stored copy.
 */
package com.daltaro.wenlvronghe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.customView.webView.NativeWebViewActivity;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;

import org.junit.Test;

public class MeTabTest extends AppHost {

    @Test
    public void loggedOutOffersLoginAndRowsAskForIt() throws Exception {
        HomeActivity home = startTab(3);
        assertTrue(texts(home.findViewById(R.id.swipe_target)).contains("登录 / 注册"));
        tap(home.findViewById(R.id.login_rv));
        // getNextStartedActivity takes the recorded start off the queue, so the next check sees
        // only the start caused by the order row.
        assertEquals(LoginPswActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.me_myorder_rl));
        assertEquals(LoginPswActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsUserAndRowsOpenTheirPages() throws Exception {
        login("13800000000", "abc123");
        HomeActivity home = startTab(3);
        String shown = texts(home.findViewById(R.id.swipe_target));
        assertTrue(shown, shown.contains("山城小李") && shown.contains("120 积分") && shown.contains("已认证") && shown.contains("已通过"));
        assertFalse(shown.contains("登录 / 注册"));
        ImageView head = home.findViewById(R.id.head_iv);
        Bitmap standIn = BitmapFactory.decodeResource(home.getResources(), R.mipmap.default_head);
        // settle() runs up to 20 times while the head image still equals the default_head bitmap.
        // The assert after the loop fails if the image never changes.
        for (int i = 0; i < 20 && ((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(standIn); i++) {
            settle();
        }
        assertFalse(((BitmapDrawable) head.getDrawable()).getBitmap().sameAs(standIn));
        // rows and pages are parallel arrays: row i must open a URL ending in pages[i], so a new
        // row needs its page at the same index.
        int[] rows = {R.id.me_setinfo_rl, R.id.me_check_rl, R.id.rl_Cultural_distribution, R.id.me_train_rl, R.id.signInManager_RL, R.id.me_about_rl};
        String[] pages = {"/wechatUser/auth.do?type=app&userId=u1001", "/wechatRoom/authTeamUser.do?type=app&userId=u1001",
                "/wechatCulturePush/myAppItemOrder.do?type=app&userId=u1001", "/wechatTrain/trainOrder.do",
                "/signFlow/signApplyIndex.do", "/wechatUser/preCulture.do?type=app&version=1.0"};
        for (int i = 0; i < rows.length; i++) {
            View row = home.findViewById(rows[i]);
            // Scrolls swipe_target so the row's top is at the top of the visible area before it is
            // tapped.
            home.findViewById(R.id.swipe_target).scrollTo(0, row.getTop());
            tap(row);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(NativeWebViewActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("url"), started.getStringExtra("url").endsWith(pages[i]));
            // Only rows 0 and 1 must use https; for i > 1 the check passes without looking at the
            // scheme.
            assertTrue(started.getStringExtra("url"), i > 1 || started.getStringExtra("url").startsWith("https://"));
            // The auth extra is "auth" for row 0, "authTeamUser" for row 1, and absent, and so
            // null, for every other row.
            assertEquals(i == 0 ? "auth" : i == 1 ? "authTeamUser" : null, started.getStringExtra("auth"));
        }
    }

    @Test
    public void refreshReadsTheUserAgain() throws Exception {
        UserBean.userinfo user = login("13900000000", "qwe123");
        // Renaming the stored copy makes the tab first show stale data, so the refresh below is
        // visible in both the screen and MyApplication.
        user.setUserName("旧名字");
        MyApplication.putPref(user);
        HomeActivity home = startTab(3);
        assertTrue(texts(home.findViewById(R.id.swipe_target)).contains("旧名字"));
        // A 600-pixel downward drag on swipe_target is the pull that triggers the reload.
        drag(home.findViewById(R.id.swipe_target), 600);
        String shown = texts(home.findViewById(R.id.swipe_target));
        assertTrue(shown, shown.contains("江北阿梅") && shown.contains("未认证"));
        assertEquals("江北阿梅", MyApplication.getUserinfo().getUserName());
    }
}
