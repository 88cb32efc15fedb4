/*
 * Password change screen: the user enters the old password, a new password and a repeat, which are
 * checked locally before a single request goes out. Checks stop at the first failure with a toast,
 * in this order: empty old password, mismatch, length under six, then a pattern requiring both
 * letters and digits. Old and new passwords are MD5-hashed and sent with the logged-in user's id
 * through ResetPswFixModel. loadDataSuccess matches the response by that model's TAG and closes
 * the screen only on status "0".
 */
package com.daltaro.wenlvronghe.mvc.view.Account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CommitRippleView;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.mvc.model.Account.ResetPswFixModel;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MD5Utils;
import com.daltaro.wenlvronghe.util.StatusBarUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码：原密码、新密码、再次输入
 */
public class FixPswActivity extends BaseMvcActivity {

    /**
     * Created in setupViews; its TAG both labels the request and picks out the response in
     * loadDataSuccess, so it must exist before any listener fires.
     */
    private ResetPswFixModel resetPswFixModel;

    private EditText oldPswEt;
    private EditText pswEt;
    private EditText psw2Et;
    private CommitRippleView toCommitRv;

    @Override
    protected int getLayoutId() {
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.windowBackground_gray);
        return R.layout.activity_account_fixpsw;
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
        //设置标题颜色
        toolbar.setBackgroundColor(getResources().getColor(R.color.windowBackground_gray));
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.left_arrow_black);
        titleTv.setText("修改密码");
        titleTv.setTextColor(getResources().getColor(R.color.text_dark));

        // Layout ids et1, et3 and et4 hold the old, new and repeated password.
        oldPswEt = findViewById(R.id.et1);
        pswEt = findViewById(R.id.et3);
        psw2Et = findViewById(R.id.et4);
        toCommitRv = findViewById(R.id.tocommit_rv);
        resetPswFixModel = new ResetPswFixModel();
    }

    @Override
    protected void initialized() {

    }

    @Override
    protected void setListeners() {

        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Raw text with no trimming, so spaces count as characters and then fail the
                // pattern check.
                String oldPsw = oldPswEt.getText().toString();
                String psw1 = pswEt.getText().toString();
                String psw2 = psw2Et.getText().toString();

                if (oldPsw.length() == 0) {
                    ContentUtil.makeToast(FixPswActivity.this, "请输入原密码");
                    return;
                }

                // Mismatch is checked before length, so "abc" against "abcd" reports a mismatch,
                // not shortness; after this only psw2 is tested, because the two are equal.
                if (!psw1.equals(psw2)) {
                    ContentUtil.makeToast(FixPswActivity.this, "密码不一致");
                    return;
                } else if (psw2.length() < 6) {
                    ContentUtil.makeToast(FixPswActivity.this, "密码不能小于6位");
                    return;
                } else {
                    // Allows 6 to 20 ASCII letters or digits, and the two lookaheads reject
                    // all-digit and all-letter strings. "abc123" passes, while "123456", "abcdef"
                    // and "abc12!" fail; a 21-character string passes the length check above but
                    // fails here.
                    String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(psw2);
                    if (!m.matches()) {
                        ContentUtil.makeToast(FixPswActivity.this, "密码必须包含字母和数字，长度6-20位");
                        return;
                    }
                }

                // Both passwords are hashed before sending. If MyApplication.getUserinfo() returns
                // null, getUserId throws NullPointerException.
                requestNetWorkData(resetPswFixModel.post(MyApplication.getUserinfo().getUserId(), MD5Utils.MD5(oldPsw), MD5Utils.MD5(psw2)), resetPswFixModel.TAG);
            }
        });

    }

    @Override
    public void loadDataSuccess(Object data, String TAG) {
        // Only responses labelled with this model's TAG are handled; other tags are ignored.
        if (TAG.equals(resetPswFixModel.TAG)) {
            ResultBean bean = (ResultBean) data;
            if ("0".equals(bean.getStatus())) {
                ContentUtil.makeToast(FixPswActivity.this, "修改成功");
                finishHasAnim();
            } else {
                // On failure, data carries the server's message, which is shown as is.
                ContentUtil.makeToast(FixPswActivity.this, bean.getData());
            }
        }
    }

}
