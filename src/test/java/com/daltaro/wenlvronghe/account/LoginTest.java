/*
 * Walks the login form from the Me tab. Each missing field, and then a wrong password, yields its
 * own toast and leaves the user logged out. The right password then closes the screen, stores user
 * u1001, and the Me tab that is still open shows the user's name and points.
 */
package com.daltaro.wenlvronghe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.util.MD5Utils;

import org.junit.Test;

public class LoginTest extends AppHost {

    @Test
    public void loginChecksFieldsAndPasswordThenTheMeTabShowsTheUser() throws Exception {
        HomeActivity home = startTab(3);
        tap(home.findViewById(R.id.login_rv));
        LoginPswActivity login = (LoginPswActivity) next(home);
        tap(login.findViewById(R.id.tocommit_rv));
        assertEquals("请输入手机号", toast());
        type(login, R.id.et1, "13800000000");
        tap(login.findViewById(R.id.tocommit_rv));
        assertEquals("请输入密码", toast());
        // abc124 differs by one digit from abc123, the password the later successful login uses,
        // so this attempt is refused.
        type(login, R.id.et2, "abc124");
        tap(login.findViewById(R.id.tocommit_rv));
        assertEquals("手机号或密码错误", toast());
        assertFalse(MyApplication.islogin());

        type(login, R.id.et2, "abc123");
        tap(login.findViewById(R.id.tocommit_rv));
        assertTrue(login.isFinishing());
        assertEquals("u1001", MyApplication.getUserinfo().getUserId());
        // home was never restarted, so this text shows that the Me tab updates itself once login
        // finishes.
        String shown = texts(home.findViewById(R.id.swipe_target));
        assertTrue(shown, shown.contains("山城小李") && shown.contains("120 积分"));
        assertFalse("password outside the URL", server.requests.toString().contains(MD5Utils.MD5("abc123")));
    }
}
