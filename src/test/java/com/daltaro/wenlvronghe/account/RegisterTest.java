/*
 * Covers registration: choosing a district from a dialog, requesting an SMS code, submitting the
 * five-field form, and logging in with the new account on the login screen that opens. The second
 * test walks the validation order one field at a time. It uses a code known to be wrong, so every
 * local rule is reached before the code itself fails.
 */
package com.daltaro.wenlvronghe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Account.RegisterActivity;
import com.daltaro.wenlvronghe.util.MD5Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RegisterTest extends AppHost {

    /**
     * RegisterActivity.ispost is static, so a value set while sending a code would carry into the
     * next test in the same JVM. Resetting it after each test stops that.
     */
    @After
    public void stopCountdown() {
        RegisterActivity.ispost = false;
    }

    /**
     * Values go into et1 to et5 in the order phone, code, user name, password, repeated password.
     * Fewer than five values throws ArrayIndexOutOfBoundsException.
     */
    private String submit(RegisterActivity register, String... fields) {
        int[] ids = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5};
        for (int i = 0; i < ids.length; i++) {
            type(register, ids[i], fields[i]);
        }
        tap(register.findViewById(R.id.tocommit_rv));
        return toast();
    }

    private String sendCode(RegisterActivity register, String phone) {
        type(register, R.id.et1, phone);
        tap(register.findViewById(R.id.send_msg_rv));
        return toast();
    }

    @Test
    public void registerWithAreaAndCodeThenLogIn() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        TextView area = register.findViewById(R.id.area_tv2);
        assertEquals("渝中区", area.getText().toString());
        tap(area);
        ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Choosing index 1 in the dialog list changes the area from 渝中区 to 江北区.
        tap(options.getChildAt(1));
        assertEquals("江北区", area.getText().toString());

        assertEquals("短信发送成功，请查收", sendCode(register, "13700000000"));
        // The real code is read back from server.sentCode for the same phone.
        String code = server.sentCode("13700000000");
        assertEquals("注册成功", submit(register, "13700000000", code, "新用户", "pass123", "pass123"));
        // After success, the register screen opens login with the new phone already in et1.
        LoginPswActivity login = (LoginPswActivity) next(register);
        assertEquals("13700000000", ((TextView) login.findViewById(R.id.et1)).getText().toString());
        type(login, R.id.et2, "pass123");
        tap(login.findViewById(R.id.tocommit_rv));
        assertEquals("新用户", MyApplication.getUserinfo().getUserName());
        assertFalse("password outside the URL", server.requests.toString().contains(MD5Utils.MD5("pass123")));
    }

    @Test
    public void registerChecksNamePhoneCodeAndPassword() {
        RegisterActivity register = start(RegisterActivity.class);
        // The name is checked first (empty, then a single character), and only then whether the
        // phone has requested a code.
        assertEquals("请输入用户名", submit(register, "13700000000", "", "", "", ""));
        assertEquals("用户名不能少于两位", submit(register, "13700000000", "", "李", "", ""));
        assertEquals("该手机号未获取验证码", submit(register, "13700000000", "", "小李", "", ""));
        assertEquals("手机号格式不正确", sendCode(register, "1370000"));
        assertEquals("该手机号已注册", sendCode(register, "13800000000"));
        assertEquals("短信发送成功，请查收", sendCode(register, "13700000000"));
        // Picks a code that cannot match: if the real code is 000000 it uses 000001, otherwise
        // 000000.
        String wrong = server.sentCode("13700000000").equals("000000") ? "000001" : "000000";
        // Each row holds phone, code, password, repeat and the expected toast, with the name fixed
        // to 小李. The first phone never requested a code. pa1 is too short, password has no digit,
        // and 1234567 has no letter. The last row passes every local rule, so only the wrong code
        // fails it.
        String[][] cases = {
                {"13700000001", wrong, "pass123", "pass123", "该手机号未获取验证码"},
                {"13700000000", "", "pass123", "pass123", "请输入验证码"},
                {"13700000000", wrong, "", "", "请输入密码"},
                {"13700000000", wrong, "pass123", "pass124", "两次输入的密码不一致"},
                {"13700000000", wrong, "pa1", "pa1", "密码必须包含字母和数字，长度6-20位"},
                {"13700000000", wrong, "password", "password", "密码必须包含字母和数字，长度6-20位"},
                {"13700000000", wrong, "1234567", "1234567", "密码必须包含字母和数字，长度6-20位"},
                {"13700000000", wrong, "pass123", "pass123", "验证码错误"}};
        for (String[] c : cases) {
            // The message names the phone and password, so a failing row can be identified.
            assertEquals(c[0] + " " + c[2], c[4], submit(register, c[0], c[1], "小李", c[2], c[3]));
        }
        assertFalse(register.isFinishing());
    }
}
