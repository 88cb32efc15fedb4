/*
 * Tests the settings screen against the server object from AppHost. Changes are made through the
 * nick field, wheel-picker dialogs, an avatar popup and commitRv. Each test then reads the user
 * back from the server, MyApplication or the Me tab left open in home. The screens also cover
 * clearing the cache, logout after confirmation, and a user from a third-party login.
 */
package com.daltaro.wenlvronghe.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaro.wenlvronghe.AppHost;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginThirdModel;
import com.daltaro.wenlvronghe.mvc.model.Account.UserInfoModel;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Me.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppHost {

    /**
     * Set only by settingsFromMeTab, so that a test can check the Me tab after settings changes
     * the user.
     */
    private HomeActivity home;

    /**
     * Opens settings from the me_set_rl row of the Me tab, scrolling the row into view first and
     * back to the top afterwards. It returns the activity that the tap started.
     */
    private SettingActivity settingsFromMeTab() throws Exception {
        home = startTab(3);
        View row = home.findViewById(R.id.me_set_rl);
        home.findViewById(R.id.swipe_target).scrollTo(0, row.getTop());
        tap(row);
        home.findViewById(R.id.swipe_target).scrollTo(0, 0);
        return (SettingActivity) next(home);
    }

    /**
     * Taps a row, sets the dialog's wheel pickers in order to the given values, and confirms. More
     * than three values throws ArrayIndexOutOfBoundsException. For example, 1990, 5, 7 on the
     * birth date row gives 1990-05-07.
     */
    private void pick(Activity activity, int row, int... values) {
        tap(activity.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] pickers = {R.id.wheel_picker1, R.id.wheel_picker2, R.id.wheel_picker3};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) dialog.findViewById(pickers[i])).setValue(values[i]);
        }
        tap(dialog.findViewById(R.id.wheel_ok_tv));
    }

    /**
     * Joins each view's text with one space; views showing 男 and 学生 give "男 学生".
     */
    private static String text(Activity activity, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return out.toString();
    }

    @Test
    public void profileEditsReachTheServerAndTheMeTab() throws Exception {
        login("13900000000", "qwe123");
        SettingActivity setting = settingsFromMeTab();
        assertEquals("江北阿梅 女 学生 其他 13900000000", text(setting, R.id.nick_et, R.id.sex_tv,
                R.id.tv_user_identity, R.id.tv_user_education, R.id.phone_tv));
        type(setting, R.id.nick_et, "山城阿梅");
        // Picker values 0, 2 and 1 select 男, 退休 and 本科及大专 on the rows below.
        pick(setting, R.id.sex_rl, 0);
        pick(setting, R.id.rl_user_identity, 2);
        pick(setting, R.id.rl_user_education, 1);
        pick(setting, R.id.rl_birthdate, 1990, 5, 7);
        assertEquals("男 退休 本科及大专 1990-05-07", text(setting, R.id.sex_tv, R.id.tv_user_identity,
                R.id.tv_user_education, R.id.tv_birthdate));
        // commitRv is a field of SettingActivity and is tapped directly instead of being looked up
        // by id.
        tap(setting.commitRv);
        assertEquals("信息修改成功", toast());

        UserBean.userinfo user = new UserInfoModel().post("u1002").blockingFirst().getData().get(0);
        // The server holds each choice as its picker index plus one: sex 0 becomes 1, identity 2
        // becomes 3, education 1 becomes 2. userBirth is in seconds, so it is multiplied by 1000
        // for Date and formatted in the default time zone.
        assertEquals("山城阿梅 1 3 2 1990-05-07", user.getUserName() + " " + user.getUserSex() + " " + user.getUserIdentity() + " "
                + user.getUserEducation() + " " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(user.getUserBirth()) * 1000)));
        // The Me tab in home shows the new nick without being restarted.
        assertTrue(texts(home.findViewById(R.id.swipe_target)).contains("山城阿梅"));
    }

    @Test
    public void savingOnlyTheNickKeepsTheStoredChoicesAndPickersOpenOnThem() {
        login("13900000000", "qwe123");
        SettingActivity setting = start(SettingActivity.class);
        int[] rows = {R.id.sex_rl, R.id.rl_user_identity, R.id.rl_user_education};
        int[] shown = new int[rows.length];
        // Each dialog is dismissed without confirming, so only the position it opened at is
        // recorded.
        for (int i = 0; i < rows.length; i++) {
            tap(setting.findViewById(rows[i]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown[i] = ((NumberPicker) dialog.findViewById(R.id.wheel_picker1)).getValue();
            dialog.dismiss();
        }
        // The pickers open at 1, 0 and 2, which are the stored values 2, 1 and 3 minus one.
        assertEquals("1 0 2", shown[0] + " " + shown[1] + " " + shown[2]);
        type(setting, R.id.nick_et, "山城阿梅");
        tap(setting.commitRv);
        UserBean.userinfo user = new UserInfoModel().post("u1002").blockingFirst().getData().get(0);
        // Saving only the nick must leave sex, identity and education as they were stored.
        assertEquals("山城阿梅 2 1 3", user.getUserName() + " " + user.getUserSex() + " " + user.getUserIdentity() + " " + user.getUserEducation());
    }

    @Test
    public void pickedAvatarIsUploadedAndStored() throws Exception {
        login("13800000000", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        tap(setting.findViewById(R.id.head_rl));
        // The avatar choice appears in a PopupWindow. Its photo_rl row asks for content through
        // startActivityForResult.
        PopupWindow popup = shadowOf(setting.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.photo_rl));
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // An 800 by 600 PNG in the cache dir is returned as the picked file through its Uri.
        File picture = new File(setting.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        tap(setting.commitRv);
        String stored = MyApplication.getUserinfo().getUserHeadImgUrl();
        // The stored URL must sit under the server's upload path and match what the server returns
        // for u1001.
        assertTrue(stored, stored.startsWith(server.url() + "/img/upload/"));
        assertEquals(stored, new UserInfoModel().post("u1001").blockingFirst().getData().get(0).getUserHeadImgUrl());
    }

    @Test
    public void clearCacheEmptiesItAndShowsTheNewSize() throws Exception {
        login("13800000000", "abc123");
        // 3000 zero bytes in the external cache make the size label nonzero before the tap.
        File cached = new File(MyApplication.getContext().getExternalCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        SettingActivity setting = start(SettingActivity.class);
        assertNotEquals("0B", text(setting, R.id.me_claer_tv));
        tap(setting.findViewById(R.id.me_claer_rl));
        assertEquals("0B", text(setting, R.id.me_claer_tv));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        login("13800000000", "abc123");
        SettingActivity setting = settingsFromMeTab();
        tap(setting.findViewById(R.id.me_quit_rl));
        // Logout takes effect only after the dialog's positive button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv));
        assertFalse(MyApplication.islogin());
        assertEquals(LoginPswActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // The Me tab in home falls back to the login prompt.
        assertTrue(texts(home.findViewById(R.id.swipe_target)).contains("登录 / 注册"));
    }

    @Test
    public void emptyNickIsRefusedAndThirdPartyUsersHaveNoPasswordRow() {
        login("13800000000", "abc123");
        SettingActivity setting = start(SettingActivity.class);
        // A user who logged in with a password sees the change-password row.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.me_fixpsw_rl).getVisibility());
        type(setting, R.id.nick_et, "");
        tap(setting.commitRv);
        assertEquals("昵称不能为空", toast());

        // Replaces the stored user with one from a third-party login. Settings is then started
        // again, because the row's visibility is only checked on a fresh start.
        MyApplication.putPref(new LoginThirdModel().post("wx-1", "2", null, "微信用户", null, "1").blockingFirst().getData().get(0));
        setting = start(SettingActivity.class);
        assertEquals(View.GONE, setting.findViewById(R.id.me_fixpsw_rl).getVisibility());
    }
}
