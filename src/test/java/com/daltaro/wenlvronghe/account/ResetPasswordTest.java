/*
 * Tests the forgot-password path on the login screen. It requests a code for a registered phone,
 * enters it, and sets a new password on ResetPswActivity. Login then succeeds with the new
 * password. The second test checks each missing step in turn. It then starts the reset screen
 * directly with a wrong code, so the password rules can be checked alone while the old password
 * stays valid.
 */
package com.daltaro.wenlvronghe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginPswModel;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Account.ResetPswActivity;
import com.daltaro.wenlvronghe.util.MD5Utils;

import org.junit.Test;

public class ResetPasswordTest extends AppHost {

    /**
     * Types the new password twice into et3 and et4, taps commit, and returns the toast that
     * follows.
     */
    private String reset(ResetPswActivity reset, String psw1, String psw2) {
        type(reset, R.id.et3, psw1);
        type(reset, R.id.et4, psw2);
        tap(reset.findViewById(R.id.tocommit_rv));
        return toast();
    }

    @Test
    public void forgotPasswordCodeResetsItAndTheNewOneLogsIn() throws Exception {
        LoginPswActivity login = start(LoginPswActivity.class);
        type(login, R.id.et1, "13900000000");
        tap(login.findViewById(R.id.forget_tv));
        // forget_tv must reveal forget_ll before the send and reset rows below are used.
        assertEquals(View.VISIBLE, login.findViewById(R.id.forget_ll).getVisibility());
        tap(login.findViewById(R.id.send_msg_rv));
        assertEquals("短信发送成功，请查收", toast());
        // The code is read back from server.sentCode for the same phone.
        type(login, R.id.et3, server.sentCode("13900000000"));
        tap(login.findViewById(R.id.reset_rv));
        ResetPswActivity reset = (ResetPswActivity) next(login);
        assertEquals("修改成功", reset(reset, "new456", "new456"));
        assertTrue(reset.isFinishing());

        // The login screen is still underneath, so the new password logs in there as u1002.
        type(login, R.id.et2, "new456");
        tap(login.findViewById(R.id.tocommit_rv));
        assertEquals("u1002", MyApplication.getUserinfo().getUserId());
        assertFalse("password outside the URL", server.requests.toString().contains(MD5Utils.MD5("new456")));
    }

    @Test
    public void forgotAndResetCheckPhoneCodeAndPassword() {
        LoginPswActivity login = start(LoginPswActivity.class);
        // Each step adds one missing piece: no phone, an unregistered phone, no code requested,
        // and a code requested but not typed.
        tap(login.findViewById(R.id.forget_tv));
        tap(login.findViewById(R.id.send_msg_rv));
        assertEquals("请输入手机号", toast());
        type(login, R.id.et1, "13600000000");
        tap(login.findViewById(R.id.send_msg_rv));
        assertEquals("该手机号未注册", toast());
        tap(login.findViewById(R.id.reset_rv));
        assertEquals("该手机号未获取验证码", toast());
        type(login, R.id.et1, "13900000000");
        tap(login.findViewById(R.id.send_msg_rv));
        tap(login.findViewById(R.id.reset_rv));
        assertEquals("请输入验证码", toast());

        // Picks 000001 if the real code is 000000, otherwise 000000, so it never matches.
        String wrong = server.sentCode("13900000000").equals("000000") ? "000001" : "000000";
        // Starting the reset screen with tel and a wrong code, instead of going through login,
        // isolates its own checks.
        Intent intent = intent(ResetPswActivity.class).putExtra("tel", "13900000000").putExtra("code", wrong);
        ResetPswActivity reset = start(ResetPswActivity.class, intent);
        assertEquals("密码不一致", reset(reset, "new456", "new457"));
        // new45 has 5 characters, one below the minimum of 6. The next two values have only
        // letters or only digits.
        assertEquals("密码不能小于6位", reset(reset, "new45", "new45"));
        assertEquals("密码必须包含字母和数字，长度6-20位", reset(reset, "newpass", "newpass"));
        assertEquals("密码必须包含字母和数字，长度6-20位", reset(reset, "456456", "456456"));
        // new456 three times plus new4 makes 22 characters, over the limit of 20.
        assertEquals("密码必须包含字母和数字，长度6-20位", reset(reset, "new456new456new456new4", "new456new456new456new4"));
        // This pair passes every local rule, so the wrong code is what stops it: the screen stays
        // open and qwe123 still gives status "0".
        reset(reset, "new456", "new456");
        assertFalse(reset.isFinishing());
        assertEquals("0", new LoginPswModel().post("13900000000", MD5Utils.MD5("qwe123")).blockingFirst().getStatus());
    }
}
