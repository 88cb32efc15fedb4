/*
 * Password login screen that also hosts the forgot-password flow. Login takes the phone and
 * password and hashes the password with MD5. On a successful UserBean it stores the first user,
 * broadcasts "hasLogin" and closes. The forgot flow reveals a hidden panel, sends a code to the
 * typed phone and remembers that phone in checkTel. The user may go on to ResetPswActivity only
 * with the same phone and a non-empty code. Both requests go through requestNetWorkData, and
 * loadDataSuccess tells them apart by each model's TAG.
 */
package com.daltaro.wenlvronghe.mvc.view.Account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CommitRippleView;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.Account.LoginPswModel;
import com.daltaro.wenlvronghe.mvc.model.Account.SendCheckMsgForgetModel;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MD5Utils;
import com.daltaro.wenlvronghe.util.StatusBarUtil;

/**
 * 手机号密码登录；忘记密码时用手机号收验证码，再到重置密码
 */
public class LoginPswActivity extends BaseMvcActivity {

    /**
     * Both models are created in setupViews, and their TAG values route the two kinds of response
     * in loadDataSuccess.
     */
    private LoginPswModel loginPswModel;
    private SendCheckMsgForgetModel sendCheckMsgModel;

    private EditText telEt;
    private EditText pswEt;
    private EditText msgEt;
    private CommitRippleView toCommitRv;
    private TextView forgetTv;
    private LinearLayout forgetLl;
    private CustomRippleView sendMsgRv;
    private CommitRippleView resetRv;
    /**
     * 已发送验证码的手机号
     */
    private String checkTel;

    @Override
    protected int getLayoutId() {
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.windowBackground_gray);
        return R.layout.activity_account_login;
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
        return false;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        //设置标题颜色
        toolbar.setBackgroundColor(getResources().getColor(R.color.windowBackground_gray));
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.left_arrow_black);
        titleTv.setText("登录");
        titleTv.setTextColor(getResources().getColor(R.color.text_dark));

        // The header's right-hand action becomes a link to registration.
        commitRv.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("注册");
        commitTv.setTextColor(getResources().getColor(R.color.text_dark));

        telEt = findViewById(R.id.et1);
        pswEt = findViewById(R.id.et2);
        msgEt = findViewById(R.id.et3);
        toCommitRv = findViewById(R.id.tocommit_rv);
        forgetTv = findViewById(R.id.forget_tv);
        forgetLl = findViewById(R.id.forget_ll);
        sendMsgRv = findViewById(R.id.send_msg_rv);
        resetRv = findViewById(R.id.reset_rv);
        // 注册成功后缓存的手机号
        telEt.setText(MyApplication.sharepref.getString("CacheAccount", ""));
        // Runs after the phone field is pre-filled from the "CacheAccount" preference, which
        // defaults to an empty string.
        loginPswModel = new LoginPswModel();
        sendCheckMsgModel = new SendCheckMsgForgetModel();
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim2();
            }
        });

        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Opening registration also finishes this screen, so leaving registration does not
                // return here.
                Intent intent = new Intent(LoginPswActivity.this, RegisterActivity.class);
                startActivityHasAnim2(intent);
                finishHasAnim2();
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String tel = telEt.getText().toString();
                String psw = pswEt.getText().toString();
                // Only emptiness is checked; the phone's format is left to the server.
                if (tel.length() == 0) {
                    ContentUtil.makeToast(LoginPswActivity.this, "请输入手机号");
                    return;
                }
                if (psw.length() == 0) {
                    ContentUtil.makeToast(LoginPswActivity.this, "请输入密码");
                    return;
                }
                // Only the MD5 hash of the password reaches the model.
                requestNetWorkData(loginPswModel.post(tel, MD5Utils.MD5(psw)), loginPswModel.TAG);
            }
        });

        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the forgot panel; nothing on this screen hides it again.
                forgetLl.setVisibility(View.VISIBLE);
            }
        });

        sendMsgRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String tel = telEt.getText().toString();
                if (tel.length() == 0) {
                    ContentUtil.makeToast(LoginPswActivity.this, "请输入手机号");
                    return;
                }
                // Recorded before the request is sent; loadDataSuccess clears it if sending fails,
                // so a failed send cannot unlock the reset step.
                checkTel = tel;
                requestNetWorkData(sendCheckMsgModel.post(tel), sendCheckMsgModel.TAG);
            }
        });

        resetRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String tel = telEt.getText().toString();
                String code = msgEt.getText().toString();
                // Editing the phone after requesting a code blocks this step. For example, if the
                // code went to phone A and the field now shows phone B, the comparison fails and
                // the user must request again.
                if (checkTel == null || !checkTel.equals(tel)) {
                    ContentUtil.makeToast(LoginPswActivity.this, "该手机号未获取验证码");
                    return;
                }
                // The code is not checked here; it travels to ResetPswActivity as the "code"
                // extra, together with "tel".
                if (code.length() == 0) {
                    ContentUtil.makeToast(LoginPswActivity.this, "请输入验证码");
                    return;
                }
                Intent intent = new Intent(LoginPswActivity.this, ResetPswActivity.class);
                intent.putExtra("tel", tel);
                intent.putExtra("code", code);
                // Unlike the register path, this screen stays open beneath the reset screen.
                startActivityHasAnim(intent);
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String TAG) {
        // Each branch checks its own model's TAG, so a response matches at most one branch.
        if (loginPswModel.TAG.equals(TAG)) {
            UserBean bean = (UserBean) data;
            // Success needs status "0" and a non-empty list. Any other case, including a
            // server-side error, shows the same wrong-credentials toast.
            if ("0".equals(bean.getStatus()) && bean.getData() != null && bean.getData().size() > 0) {
                // Only the first list entry is stored as the current user.
                MyApplication.putPref(bean.getData().get(0));
                // The "hasLogin" broadcast goes out before the screen closes.
                sendBroadcast(new Intent("hasLogin"));
                ContentUtil.makeToast(LoginPswActivity.this, "登录成功");
                finishHasAnim2();
            } else {
                ContentUtil.makeToast(LoginPswActivity.this, "手机号或密码错误");
            }
        }
        if (sendCheckMsgModel.TAG.equals(TAG)) {
            ResultBean resultBean = (ResultBean) data;
            if ("0".equals(resultBean.getStatus())) {
                ContentUtil.makeToast(LoginPswActivity.this, "短信发送成功，请查收");
            } else {
                // Clearing checkTel means the reset step requires a new successful send.
                checkTel = null;
                ContentUtil.makeToast(LoginPswActivity.this, resultBean.getData());
            }
        }
    }
}
