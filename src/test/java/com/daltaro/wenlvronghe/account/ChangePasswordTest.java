/*
 * Exercises the change-password screen, reached either from the settings row or started directly.
 * Each case fills the form through change() and checks the toast that follows. It then logs in
 * through the model to confirm which password the server now accepts.
 */
package com.daltaro.wenlvronghe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginPswModel;
import com.daltaro.wenlvronghe.mvc.view.Account.FixPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.SettingActivity;
import com.daltaro.wenlvronghe.util.MD5Utils;

import org.junit.Test;

public class ChangePasswordTest extends AppHost {

    /**
     * Fields are filled in the order old, new, repeat into et1, et3 and et4 before the commit row
     * is tapped, and the toast text read afterwards is returned.
     */
    private String change(FixPswActivity fix, String old, String psw1, String psw2) {
        type(fix, R.id.et1, old);
        type(fix, R.id.et3, psw1);
        type(fix, R.id.et4, psw2);
        tap(fix.findViewById(R.id.tocommit_rv));
        return toast();
    }

    /**
     * Logs in through the model without any screen. The tests treat status "0" as accepted and "1"
     * as refused: after a change, the new password gives "0" and the old one "1".
     */
    private static String loginStatus(String password) {
        return new LoginPswModel().post("13800000000", MD5Utils.MD5(password)).blockingFirst().getStatus();
    }

    @Test
    public void changePasswordFromSettingsThenTheNewOneLogsIn() throws Exception {
        login("13800000000", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        tap(setting.findViewById(R.id.me_fixpsw_rl));
        FixPswActivity fix = (FixPswActivity) next(setting);
        assertEquals("修改成功", change(fix, "abc123", "xyz789", "xyz789"));
        assertTrue(fix.isFinishing());
        assertEquals("0", loginStatus("xyz789"));
        assertEquals("1", loginStatus("abc123"));
        // The MD5 of the new password must not appear anywhere in the text of the recorded
        // requests.
        assertFalse("passwords outside the URL", server.requests.toString().contains(MD5Utils.MD5("xyz789")));
    }

    @Test
    public void changePasswordChecksOldAndNewPasswords() {
        login("13800000000", "abc123");
        FixPswActivity fix = start(FixPswActivity.class);
        // The rules are hit in order: an empty old password, a mismatched repeat, five characters,
        // then letters without digits.
        assertEquals("请输入原密码", change(fix, "", "xyz789", "xyz789"));
        assertEquals("密码不一致", change(fix, "abc123", "xyz789", "xyz788"));
        assertEquals("密码不能小于6位", change(fix, "abc123", "xyz78", "xyz78"));
        assertEquals("密码必须包含字母和数字，长度6-20位", change(fix, "abc123", "xyzxyz", "xyzxyz"));
        // A wrong old password passes every local rule and is refused last; the screen stays open
        // and the original password still gives status "0".
        assertEquals("原密码错误", change(fix, "abc999", "xyz789", "xyz789"));
        assertFalse(fix.isFinishing());
        assertEquals("0", loginStatus("abc123"));
    }
}
