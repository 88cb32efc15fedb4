/*
 * Runs the new-user registration screen: on start it fetches the list of areas, shows the first
 * one and lets the user pick another in a picker. The send-code button requests an SMS code for
 * the typed phone number; on success that number is remembered in checkTel and a background thread
 * counts down 60 seconds through the handler, which keeps the button disabled until the count
 * reaches 0. The submit button checks nickname, phone, code and password locally, then posts them
 * with the password MD5-hashed and the chosen areaId. loadDataSuccess routes each response by its
 * model TAG; a successful registration caches the phone number and moves to the password login
 * screen.
 */
package com.daltaro.wenlvronghe.mvc.view.Account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CommitRippleView;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.entity.RegisterAreaBean;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.mvc.model.Account.RegisterAreaListModel;
import com.daltaro.wenlvronghe.mvc.model.Account.RegisterModel;
import com.daltaro.wenlvronghe.mvc.model.Account.SendCheckMsgRegisterModel;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.MD5Utils;
import com.daltaro.wenlvronghe.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseMvcActivity {

    private RegisterModel registerModel;
    private SendCheckMsgRegisterModel sendCheckNumModel;
    RegisterAreaListModel registerAreaListModel;

    private CommitRippleView toCommitRv;
    private CustomRippleView sendMsgRv;
    private EditText telEt;
    private EditText msgEt;
    private EditText nickEt;
    private EditText pswEt1;
    private EditText pswEt2;
    /**
     * Shared by the send-code and submit listeners; each click refreshes it from telEt, and a
     * successful send copies it into checkTel.
     */
    private String phoneNum;
    private TextView timeTv;
    private TextView areaTV;
    /**
     * Stays null until the area-list response arrives, and showAreaPicker uses that null to tell
     * the user to wait.
     */
    private List<RegisterAreaBean.DataBean> areaList;
    /**
     * Id of the selected area sent with the registration; it stays null if the area list came back
     * empty or never arrived.
     */
    String areaId;
    /**
     * Static flag checked by the countdown thread on every tick; it is set to true just before a
     * code is requested.
     */
    public static boolean ispost = false;

    /**
     * Phone number for which an SMS code was sent successfully; submitting requires the typed
     * number to equal it, so changing the number after sending the code blocks registration.
     */
    private String checkTel;

    /**
     * Built on the main thread, so messages posted by the countdown thread are handled on the UI
     * thread; arg1 carries the seconds left.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            // For example, arg1 = 45 shows "45秒" on a gray, disabled button; arg1 = 0 restores the
            // clickable style and the send-code label.
            if (msg.arg1 != 0) {
                String n = msg.arg1 + "秒";
                sendMsgRv.setEnabled(false);
                sendMsgRv.setBackgroundResource(R.drawable.corner_gray_4dp_bt);
                timeTv.setText(n);
                timeTv.setTextColor(getResources().getColor(R.color.text_dark));
            } else {
                //结束
                sendMsgRv.setEnabled(true);
                sendMsgRv.setBackgroundResource(R.drawable.corner_system_4dp_bt);
                timeTv.setText("发送验证码");
                timeTv.setTextColor(getResources().getColor(R.color.google_white));
            }

        }

        ;
    };

    @Override
    protected int getLayoutId() {
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.setStatusBarColor(this, R.color.windowBackground_gray);
        return R.layout.activity_account_register;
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
        titleTv.setText("新用户注册");
        titleTv.setTextColor(getResources().getColor(R.color.text_dark));

        commitRv.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("登录");
        commitTv.setTextColor(getResources().getColor(R.color.text_dark));

        areaTV = findViewById(R.id.area_tv2);
        telEt = findViewById(R.id.et1);
        msgEt = findViewById(R.id.et2);
        nickEt = findViewById(R.id.et3);
        pswEt1 = findViewById(R.id.et4);
        pswEt2 = findViewById(R.id.et5);
        sendMsgRv = findViewById(R.id.send_msg_rv);
        timeTv = findViewById(R.id.send_time_tv);
        toCommitRv = findViewById(R.id.tocommit_rv);
        sendCheckNumModel = new SendCheckMsgRegisterModel();
        registerModel = new RegisterModel();
        registerAreaListModel = new RegisterAreaListModel();
    }

    @Override
    protected void initialized() {
        // The response comes back through loadDataSuccess and is recognised by this model's TAG.
        requestNetWorkData(registerAreaListModel.post(), registerAreaListModel.TAG);
    }

    @Override
    protected void setListeners() {

        areaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current list, which may still be null if the area request has not
                // answered.
                showAreaPicker(areaList);
            }
        });

        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(RegisterActivity.this, LoginPswActivity.class);
                startActivityHasAnim2(intent);
                finishHasAnim2();
            }
        });

        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Intent intent = new Intent(RegisterActivity.this, LoginPswActivity.class);
                startActivityHasAnim2(intent);
                finishHasAnim2();
            }
        });

        sendMsgRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                //发送验证码
                phoneNum = telEt.getText().toString();
                // getText().toString() gives a string, so the length test is what actually rejects
                // an empty field.
                if (phoneNum != null && phoneNum.length() != 0) {
                    // Set before the request so the countdown started on success is allowed to
                    // run.
                    ispost = true;
                    requestNetWorkData(sendCheckNumModel.post(phoneNum), sendCheckNumModel.TAG);
                } else {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入手机号");
                }
            }
        });

        toCommitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                String nick = nickEt.getText().toString();
                phoneNum = telEt.getText().toString();
                String checkMsg = msgEt.getText().toString();
                String psw1 = pswEt1.getText().toString();
                String psw2 = pswEt2.getText().toString();

                // A nickname of one character, such as "a", is rejected; two or more characters
                // pass.
                if (nick != null && nick.length() != 0) {
                    if (nick.length() < 2) {
                        ContentUtil.makeToast(RegisterActivity.this, "用户名不能少于两位");
                        return;
                    }
                } else {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入用户名");
                    return;
                }

                if (phoneNum != null && phoneNum.length() != 0) {
                    // Rejects the case where no code was ever sent, or where it was sent to a
                    // different number than the one now typed.
                    if (checkTel != null && checkTel.equals(phoneNum)) {
//                使用checkTel和电话号验证
                    } else {
                        ContentUtil.makeToast(RegisterActivity.this, "该手机号未获取验证码");
                        return;
                    }
                } else {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入手机号");
                    return;
                }

                // Only emptiness is checked here; the code itself is sent to the server with the
                // form.
                if (checkMsg != null && checkMsg.length() != 0) {    //暂不检验
                } else {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入验证码");
                    return;
                }

                if (psw1 != null && psw2 != null && psw1.length() != 0) {
                    if (!psw1.equals(psw2)) {
                        ContentUtil.makeToast(RegisterActivity.this, "两次输入的密码不一致");
                        return;
                    }
                    // Accepts 6 to 20 letters or digits that are neither all digits nor all
                    // letters: "abc123" passes, while "123456", "abcdef" and "ab1" fail.
                    String regEx = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(psw1);
                    boolean rs = m.matches();   //结果bool值
                    if (!rs) {
                        ContentUtil.makeToast(RegisterActivity.this, "密码必须包含字母和数字，长度6-20位");
                        return;
                    }
                } else {
                    ContentUtil.makeToast(RegisterActivity.this, "请输入密码");
                    return;
                }

                // The password leaves the device only as its MD5 hash; areaId is whatever the
                // default or the picker last set.
                requestNetWorkData(registerModel.post(phoneNum, nick, MD5Utils.MD5(psw1), checkMsg, areaId), registerModel.TAG);
            }
        });
    }

    @Override
    public void loadDataSuccess(Object data, String TAG) {
        // This check stands alone, while the send-code and register checks below form one
        // if/else-if chain, so each TAG is still handled once.
        if (registerAreaListModel.TAG.equals(TAG)) {
            areaList = ((RegisterAreaBean) data).getData();
            // An empty list or a null data list throws here and is swallowed, leaving the area
            // text and areaId unchanged.
            try {
                areaTV.setText(areaList.get(0).getDeptName());
                areaId = areaList.get(0).getDeptId();
            } catch (Exception e) {
                //失败
            }
        }
        if (sendCheckNumModel.TAG.equals(TAG)) {
            //发送数据成功
            ResultBean resultBean = (ResultBean) data;
            if ("0".equals(resultBean.getStatus())) {
                ContentUtil.makeToast(RegisterActivity.this, "短信发送成功，请查收");
                // Records the number the code was sent to, which the submit check and the cached
                // account both rely on.
                checkTel = phoneNum;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ContentUtil.makeLog("ispost", ispost + "");
                        // Runs 61 ticks from 60 down to 0, sleeping one second before each
                        // message, so "60秒" appears after one second and the button re-enables
                        // after about 61 seconds. If the activity is finishing or ispost is false,
                        // ticks skip the sleep and the message, so the loop ends at once without
                        // re-enabling the button.
                        for (int i = 60; i >= 0; i--) {
                            if (ispost && !isFinishing()) {
                                try {
                                    Thread.sleep(1000);
                                    Message msg = handler.obtainMessage();
                                    msg.arg1 = i;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                }).start();     //60秒倒计时
            } else {
                // On a non-zero status the server's text in data is shown as the reason.
                ContentUtil.makeToast(RegisterActivity.this, resultBean.getData());
            }
        } else if (registerModel.TAG.equals(TAG)) {
            //注册
            ResultBean resultBean = (ResultBean) data;
            if ("0".equals(resultBean.getStatus())) {
                ContentUtil.makeToast(RegisterActivity.this, resultBean.getData());
                //成功，缓存注册的手机号
                MyApplication.sharepref.edit().putString("CacheAccount", checkTel).commit();
                Intent intent = new Intent(RegisterActivity.this, LoginPswActivity.class);
                startActivityHasAnim2(intent);
                finishHasAnim2();
            } else {
                ContentUtil.makeToast(RegisterActivity.this, resultBean.getData());
            }
        }
    }

    private void showAreaPicker(List<RegisterAreaBean.DataBean> list) {
        //选项选择器
        List<String> areaNameList = new ArrayList<>();
        List<String> areaIdList = new ArrayList<>();

        // Null means the area list has not been received, so no picker is shown.
        if (list == null) {
            ContentUtil.makeToast(RegisterActivity.this, "网络慢，请稍等");
            return;
        }
        // Names and ids go into two parallel lists, so one picker index selects matching entries
        // in both.
        for (int i = 0; i < list.size(); i++) {
            areaNameList.add(list.get(i).getDeptName());
            areaIdList.add(list.get(i).getDeptId());
        }

        OptionsPickerView pvOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                areaTV.setText(areaNameList.get(options1));
                // options1 is the selected row, used as the index into both parallel lists.
                areaId = areaIdList.get(options1);
                Log.i("aaa", "选中的区域是: " + areaTV.getText());
                Log.i("aaa", "选中的区域ID是: " + areaId);
            }
        })
                .setTitleText("区域选择")
                .setDividerColor(getResources().getColor(R.color.text_normal))
                .setTextColorCenter(getResources().getColor(R.color.text_dark)) //设置选中项文字颜色
                .setContentTextSize(18).build();
        pvOption.setPicker(areaNameList);
        // Always preselects the first row, not the area currently chosen.
        pvOption.setSelectOptions(0);
        pvOption.show();
    }

}
