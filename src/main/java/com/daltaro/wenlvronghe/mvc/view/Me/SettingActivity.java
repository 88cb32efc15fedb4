/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, identity, education and
 * birth date, along with cache clearing, password change and logout. setupViews binds the views
 * and builds the photo pop-up and the two request models, and initialized calls setUserInfo, which
 * fills the screen from MyApplication's cached user info and turns stored codes into list indexes.
 * Picker dialogs change those indexes and the birth date fields. The commit button sends them back
 * as index + 1 and, when an avatar was picked, uploads that file as well. loadDataSuccess routes
 * each reply by its TAG, writes accepted values into the cached user info and redraws the screen
 * through setUserInfo.
 */
package com.daltaro.wenlvronghe.mvc.view.Me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.base.BaseMvcTakePhotoActivity;
import com.daltaro.wenlvronghe.customView.CustomDialog;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.customView.WheelView.WheelDialog;
import com.daltaro.wenlvronghe.customView.WheelView.views.ChangeBirthDialog;
import com.daltaro.wenlvronghe.entity.ResultBean;
import com.daltaro.wenlvronghe.entity.UserBean;
import com.daltaro.wenlvronghe.mvc.model.User.FixUserInfoModel;
import com.daltaro.wenlvronghe.mvc.model.User.UploadImgModel;
import com.daltaro.wenlvronghe.mvc.view.Account.FixPswActivity;
import com.daltaro.wenlvronghe.mvc.view.Account.LoginPswActivity;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;
import com.daltaro.wenlvronghe.util.DataCleanManager;
import com.daltaro.wenlvronghe.util.DateUtils;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * @desc: Setting 个人设置
 */
public class SettingActivity extends BaseMvcTakePhotoActivity {

    /**
     * 主页面根部局
     */
    private RelativeLayout mMainRl;

    /**
     * 头像布局
     */
    private RelativeLayout mHeadRl;

    /**
     * 头像
     */
    private ImageView mHeadIv;

    /**
     * 昵称布局
     */
    private RelativeLayout mNickRl;

    /**
     * 昵称输入框
     */
    private EditText mNickEt;

    /**
     * 性别布局
     */
    private RelativeLayout mSexRl;

    /**
     * 性别
     */
    private TextView mSexTv;

    /**
     * 电话布局
     */
    private RelativeLayout mPhoneRl;

    /**
     * 电话
     */
    private TextView mPhoneTv;

    /**
     * 相册选择按钮
     */
    private CustomRippleView photoRv;

    /**
     * 拍照按钮
     */
    private CustomRippleView cameraRv;

    /**
     * 取消按钮
     */
    private CustomRippleView cancelRv;
    /**
     * 选择照片弹出窗口
     */
    private PopupWindow popwin;
    /**
     * 退出登录布局
     */
    private RelativeLayout mMeQuitRl;

    /**
     * Kept only to inflate the photo source pop-up in setupViews.
     */
    private LayoutInflater inflater;
    /**
     * 选择照片弹窗布局
     */
    private View popView;
    /**
     * 清除缓存布局
     */
    private RelativeLayout mMeClearRl;

    /**
     * 缓存大小文本
     */
    private TextView mMeClearTv;
    /**
     * 修改密码布局
     */
    private RelativeLayout mMeFixpswRl;

    /**
     * 修改密码文字文本布局
     */
    private TextView mMeFixpswTv;

    /**
     * 上传头像图片
     */
    private File readyUploadFile;
    /**
     * Its TAG identifies the profile reply in loadDataSuccess.
     */
    private FixUserInfoModel fixUserInfoModel;// 修改个人信息
    /**
     * Its TAG identifies the avatar upload reply in loadDataSuccess.
     */
    private UploadImgModel uploadImgModel;// 上传图片
    /**
     * Holds the last picked avatar after the square crop and rounding in takeSuccess, as shown in
     * mHeadIv.
     */
    private Bitmap loadedImage;// 图片

    /**
     * The sex, identity and education pickers share this field. Each click builds a new dialog,
     * and its listener reads this field when a choice is made, so it refers to whichever dialog
     * was opened last.
     */
    private WheelDialog wheelDialog;
    /**
     * The order matches the stored sex codes: index 0 is code "1" and index 1 is code "2".
     */
    String[] sexlist = new String[]{"男", "女"};
    /**
     * This is an index into sexlist. setUserInfo sets it from the stored code and the sex picker
     * changes it. It is submitted as selsex + 1.
     */
    private int selsex = 0;

    private RelativeLayout rlUserIdentity;// 身份选择
    private TextView tvUserIdentity;
    private RelativeLayout rlUserEducation;// 学历选择
    private TextView tvUserEducation;
    private RelativeLayout rlBirthdate;// 生日选择
    private TextView tvBirthdate;

    private ChangeBirthDialog changeBirthDialog;
    /**
     * year, month and day hold either the picked date as unpadded text or the parts split from the
     * stored birth date. The birth picker opens on them only when all three are non-empty.
     */
    private String year;
    String month;
    String day;
    String[] userIdentitylist = new String[]{"学生", "在职", "退休", "其他"};
    /**
     * This is an index into userIdentitylist. setUserInfo sets it from the stored code and the
     * identity picker changes it. The list order must match the codes "1" to "4".
     */
    private int selIdentity = 0;
    String[] userEducationlist = new String[]{"硕士及以上", "本科及大专", "其他"};
    /**
     * This is an index into userEducationlist. setUserInfo sets it from the stored code and the
     * education picker changes it. The list order must match the codes "1" to "3".
     */
    private int selEducation = 0;

    /**
     * 设置布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_usersetting;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // These casts fix the view type of each id, so the layout must declare matching classes
        // for them.
        mMainRl = (RelativeLayout) findViewById(R.id.main_rl);
        mHeadRl = (RelativeLayout) findViewById(R.id.head_rl);
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNickRl = (RelativeLayout) findViewById(R.id.nick_rl);
        mNickEt = (EditText) findViewById(R.id.nick_et);
        mSexRl = (RelativeLayout) findViewById(R.id.sex_rl);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mPhoneRl = (RelativeLayout) findViewById(R.id.phone_rl);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mMeClearRl = (RelativeLayout) findViewById(R.id.me_claer_rl);
        mMeClearTv = (TextView) findViewById(R.id.me_claer_tv);
        mMeFixpswRl = (RelativeLayout) findViewById(R.id.me_fixpsw_rl);
        mMeFixpswTv = (TextView) findViewById(R.id.me_fixpsw_tv);
        mMeQuitRl = (RelativeLayout) findViewById(R.id.me_quit_rl);
        rlUserIdentity = (RelativeLayout) this.findViewById(R.id.rl_user_identity);
        tvUserIdentity = (TextView) this.findViewById(R.id.tv_user_identity);
        rlUserEducation = (RelativeLayout) this.findViewById(R.id.rl_user_education);
        tvUserEducation = (TextView) this.findViewById(R.id.tv_user_education);
        rlBirthdate = (RelativeLayout) this.findViewById(R.id.rl_birthdate);
        tvBirthdate = (TextView) this.findViewById(R.id.tv_birthdate);
        // The title, back and commit views are inherited fields. Here the back arrow and a 提交
        // commit button are made visible.
        titleTv.setText("个人设置");
        backRv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.mipmap.nav_back_n);
        commitRv.setVisibility(View.VISIBLE);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("提交");
        inflater = LayoutInflater.from(this);
        // The pop-up is inflated once and reused for every avatar change. Its three buttons are
        // looked up inside popView, not in the activity layout.
        popView = inflater.inflate(R.layout.popwin_upload_iv, null);// 创建视图
        // The pop-up fills the screen. Because a background drawable is set and it is
        // outside-touchable and focusable, touches outside it and the back key can dismiss it.
        popwin = new PopupWindow(popView,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, false);// 创建popupwindow对象
        popwin.setBackgroundDrawable(new ColorDrawable());// 背景透明
        popwin.setOutsideTouchable(true);// 外部可触摸
        popwin.setFocusable(true);// 获得焦点
        popwin.setAnimationStyle(R.style.popwin_anim_style_bottom);// 底部动画
        cameraRv = (CustomRippleView) popView.findViewById(R.id.camera_rl);// 拍照上传
        photoRv = (CustomRippleView) popView.findViewById(R.id.photo_rl);// 本地相片上传
        cancelRv = (CustomRippleView) popView.findViewById(R.id.cancel_rl);// 返回

        // The models are created once and reused for every submit. Their TAG fields are compared
        // in loadDataSuccess.
        fixUserInfoModel = new FixUserInfoModel();
        uploadImgModel = new UploadImgModel();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initialized() {
        // Fills the screen from the cached user info. The same method runs again after a
        // successful update.
        setUserInfo();
    }

    /**
     * 显示缓存大小
     */
    @Override
    public void onResume() {
        super.onResume();
        // If measuring the cache throws, the label shows "0" and the screen carries on.
        String clearSize = "0";
        try {
            clearSize = DataCleanManager.getCacheSize(getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 程序缓存的大小
        mMeClearTv.setText(clearSize);
        // This runs on every resume. The change-password row is only ever hidden here and is never
        // made visible again.
        if (MyApplication.islogin()) {
            // 注册来源不为"1"时隐藏修改密码选项
            if (!"1".equals(MyApplication.getUserinfo().getRegisterOrigin())) {
                mMeFixpswRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按钮监听事件
     */
    @Override
    protected void setListeners() {
        // Back closes the screen, and edits that were not submitted are not sent.
        backRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finishHasAnim();
            }
        });
        //弹出对话框
        mHeadRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check stops a second tap from showing the pop-up while it is already open.
                // It is anchored to the root layout at bottom centre.
                if (!popwin.isShowing()) {
                    popwin.showAtLocation((View) findViewById(R.id.main_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示popwindow对话框
                }
            }
        });
        // 调取相册
        photoRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The pop-up closes before the gallery picker takes over.
                popwin.dismiss();
                // Equal aspect values give a 1:1 crop with a 500 by 500 output, the same size
                // passed to checkImgSizeUrl in setUserInfo.
                CropOptions cropOptions = new CropOptions.Builder()
                        .setOutputX(500)
                        .setOutputY(500)
                        .setAspectX(500)
                        .setAspectY(500)
                        .setWithOwnCrop(true).create();
                // Limits the gallery pick to one image. The result arrives in takeSuccess.
                getTakePhoto().onPickMultipleWithCrop(1, cropOptions);// 显示裁剪图片的相册
            }
        });
        // 消失取消
        cancelRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();// 保持关闭状态
            }
        });
        // 调取相机
        cameraRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                popwin.dismiss();
                CropOptions cropOptions = new CropOptions.Builder()
                        .setOutputX(500)
                        .setOutputY(500)
                        .setAspectX(500)
                        .setAspectY(500)
                        .setWithOwnCrop(true).create();
                // Each capture gets a unique name from the current time in milliseconds under temp
                // in the external cache dir. That dir is the one onResume measures for the cache
                // label.
                File file = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // The camera can write the output file only if its folder already exists.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(file), cropOptions);// 相机拍照
            }
        });

        // 选择性别
        mSexRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap loads a new dialog with a copy of the list. setvalue preselects the
                // current choice.
                wheelDialog = new WheelDialog(SettingActivity.this, new ArrayList<>(Arrays.asList(sexlist)));
                wheelDialog.setvalue(sexlist[selsex]);
                wheelDialog.show();
                wheelDialog.setSexListener(new WheelDialog.OnSexCListener() {

                    @Override
                    public void onClick(String sex) {
                        mSexTv.setText(sex);
                        // Only the index is kept here. It becomes the sex code selsex + 1 on
                        // submit and is not saved before then.
                        selsex = wheelDialog.getProvinceItem(sex);
                    }
                });
            }
        });

        // 选择身份
        rlUserIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the sex picker, preselecting the identity at selIdentity.
                wheelDialog = new WheelDialog(SettingActivity.this, new ArrayList<>(Arrays.asList(userIdentitylist)));
                wheelDialog.setvalue(userIdentitylist[selIdentity]);
                wheelDialog.show();
                wheelDialog.setSexListener(new WheelDialog.OnSexCListener() {
                    @Override
                    public void onClick(String identity) {
                        tvUserIdentity.setText(identity);
                        // The new index is sent as selIdentity + 1 on the next submit.
                        selIdentity = wheelDialog.getProvinceItem(identity);
                    }
                });
            }
        });

        // 选择学历
        rlUserEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the sex picker, preselecting the education at
                // selEducation.
                wheelDialog = new WheelDialog(SettingActivity.this, new ArrayList<>(Arrays.asList(userEducationlist)));
                wheelDialog.setvalue(userEducationlist[selEducation]);
                wheelDialog.show();
                wheelDialog.setSexListener(new WheelDialog.OnSexCListener() {
                    @Override
                    public void onClick(String userEducation) {
                        tvUserEducation.setText(userEducation);
                        // The new index is sent as selEducation + 1 on the next submit.
                        selEducation = wheelDialog.getProvinceItem(userEducation);
                    }
                });
            }
        });

        // 选择生日
        rlBirthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created each time. It is set to the last chosen or stored date
                // only when year, month and day are all non-empty; otherwise it keeps its own
                // default.
                changeBirthDialog = new ChangeBirthDialog(SettingActivity.this);
                if (year != null && !year.isEmpty()) {
                    if (month != null && !month.isEmpty()) {
                        if (day != null && !day.isEmpty()) {
                            // parseInt expects digit text here. The values come only from this
                            // picker or from splitting the stored date.
                            changeBirthDialog.setDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                        }
                    }
                }
                changeBirthDialog.show();
                changeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String mYear, String mMonth, String mDay) {
                        // The fields keep the unpadded values so the dialog can reopen on them.
                        year = mYear;
                        month = mMonth;
                        day = mDay;
                        // One-digit parts are padded for display: "1995", "3", "7" gives
                        // "1995-03-07". This is the yyyy-MM-dd form that loadDataSuccess parses
                        // back to a timestamp.
                        if (mMonth.length() == 1) {
                            mMonth = "0" + mMonth;
                        }
                        if (mDay.length() == 1) {
                            mDay = "0" + mDay;
                        }
                        tvBirthdate.setText(mYear + "-" + mMonth + "-" + mDay);
                    }
                });
            }

        });
        // 退出登录
        mMeQuitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomDialog.Builder(SettingActivity.this)
                        .setTitle("退出登录")
                        .setMessage("确认登出您的帐号吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Saved preferences are cleared first. Then "hasQuit" is broadcast
                                // to other screens, and the login screen opens before this one
                                // finishes.
                                MyApplication.clearPref();
                                // 退出登录发送广播
                                Intent broadcast = new Intent("hasQuit");
                                sendBroadcast(broadcast);
                                Intent intent = new Intent(SettingActivity.this, LoginPswActivity.class);
                                startActivityHasAnim2(intent);
                                finishHasAnim2();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        // 清除缓存
        mMeClearRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the cache and then measures it again, so the label shows what is left,
                // or "0" if measuring fails.
                DataCleanManager.cleanExternalCache(SettingActivity.this);
                String cacheSize = "0";
                try {
                    cacheSize = DataCleanManager.getCacheSize(getExternalCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMeClearTv.setText(cacheSize);
            }
        });
        // 修改密码
        mMeFixpswRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, FixPswActivity.class);
                startActivityHasAnim(intent);
            }
        });

        // 修改用户信息
        commitRv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The nickname is the only field checked. If it is empty, neither request is sent.
                final String nick = mNickEt.getText().toString();
                if (nick == null || nick.length() == 0) {
                    ContentUtil.makeToast(SettingActivity.this, "昵称不能为空");
                    return;
                }
                // The user id is read from shared preferences, with an empty string when it is
                // absent.
                String userId = MyApplication.sharepref.getString("userid", "");
                // Indexes become 1-based codes: selsex 1 (女) sends "2" and selEducation 0 sends
                // "1". The birth date is sent as displayed, and is empty if it was never set.
                requestNetWorkData(fixUserInfoModel.post(userId
                        , (selsex + 1) + ""
                        , nick
                        , (selIdentity + 1) + ""
                        , (selEducation + 1) + ""
                        , tvBirthdate.getText().toString())
                        , fixUserInfoModel.TAG);
                // The avatar upload runs only once takeSuccess has set a file. It is sent
                // alongside the profile request, and each reply is handled separately in
                // loadDataSuccess.
                if (readyUploadFile != null) {
                    requestNetWorkData(uploadImgModel.post(userId
                            , ""
                            , "2"
                            , "2"
                            , readyUploadFile), uploadImgModel.TAG);
                }
            }
        });
    }

    /**
     * 网络请求成功后统一处理
     *
     * @param data 返回数据
     * @param TAG  某一个返回方法
     */
    @Override
    public void loadDataSuccess(Object data, String TAG) {
        // The two checks are separate ifs, so a TAG that matches neither model is ignored.
        if (TAG.equals(fixUserInfoModel.TAG)) {
            ResultBean rb = (ResultBean) data;
            if ("0".equals(rb.getStatus())) {
                if (rb != null) {// 本地数据保存
                    // Only after status "0" are the submitted values copied into the cached user
                    // info, using the same index + 1 codes as the request. The birth text is
                    // turned back into a timestamp with the yyyy-MM-dd pattern that setUserInfo
                    // formats it with.
                    UserBean.userinfo userinfo = MyApplication.getUserinfo();
                    userinfo.setUserName(mNickEt.getText().toString());
                    userinfo.setUserSex((selsex + 1) + "");
                    userinfo.setUserIdentity((selIdentity + 1) + "");// 身份
                    userinfo.setUserEducation((selEducation + 1) + "");// 教育
                    userinfo.setUserBirth(DateUtils.date2TimeStamp(tvBirthdate.getText().toString(), "yyyy-MM-dd"));
                    MyApplication.putPref(userinfo);
                    // "hasLogin" lets listening screens reload the user. setUserInfo then redraws
                    // this screen from the saved copy.
                    Intent intent = new Intent("hasLogin");
                    sendBroadcast(intent);
                    setUserInfo();
                    ContentUtil.makeToast(SettingActivity.this, "信息修改成功");
                }
            }
        }
        if (TAG.equals(uploadImgModel.TAG)) {
            ResultBean rb = (ResultBean) data;
            if ("0".equals(rb.getStatus())) {
                UserBean.userinfo userinfo = MyApplication.getUserinfo();
                // The data string returned by the server becomes the stored head image URL.
                userinfo.setUserHeadImgUrl(rb.getData());// 设置返回的图片
                MyApplication.putPref(userinfo);
                ContentUtil.makeToast(SettingActivity.this, "设置成功");
            }
        }
    }

    /**
     * 选取图片成功后显示到头像
     *
     * @param result 拍照信息
     */
    @Override
    public void takeSuccess(TResult result) {
        // The compressed file, not the original capture, is displayed here and uploaded later.
        final TImage img = result.getImage();
        ContentUtil.makeLog(getLocalClassName() + " 图片返回", img.getCompressPath());// 压缩图片地址
        loadedImage = BitmapUtils.loadLocationBitmap(img.getCompressPath());// 加载本地图片
        // The shorter side sets the square size: an 800 by 600 image gives 600. The square is then
        // centre-cropped and its corners rounded before display.
        int targetSize = loadedImage.getWidth() > loadedImage.getHeight() ? loadedImage.getHeight() : loadedImage.getWidth();
        loadedImage = BitmapUtils.centerSquareScaleBitmap(loadedImage, targetSize);
        loadedImage = BitmapUtils.getRoundedCornerBitmap(loadedImage);
        // readyUploadFile is assigned only when this UI-thread task runs. A submit made before
        // then does not include the new avatar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readyUploadFile = new File(img.getCompressPath());
                mHeadIv.setImageBitmap(loadedImage);
                ContentUtil.makeLog("图片", loadedImage.toString());
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // Called from initialized and after a successful profile update, so it must tolerate
        // running more than once.
        UserBean.userinfo userInfo = MyApplication.getUserinfo();
        // 如果没有待上传的头像，则显示用户头像
        if (readyUploadFile == null) showHeadIMG(BitmapUtils.checkImgUrl(BitmapUtils.checkImgSizeUrl(userInfo.getUserHeadImgUrl() + "", 500, 500)));
        mNickEt.setText(userInfo.getUserName() + "");
        if (userInfo.getUserSex() != null && userInfo.getUserSex().length() > 0) {
            // Any stored sex other than "1" shows 女 with index 1. An empty value clears the text
            // and keeps the current index.
            mSexTv.setText("1".equals(userInfo.getUserSex()) ? "男" : "女");
            selsex = "1".equals(userInfo.getUserSex()) ? 0 : 1;
        } else {
            mSexTv.setText("");
        }
        if (userInfo.getUserIdentity() != null && userInfo.getUserIdentity().length() > 0) {// 身份
            // An unknown identity code clears the text but leaves selIdentity as it was, so a
            // later submit sends the previous index + 1.
            switch (userInfo.getUserIdentity()) {
                case "1":
                    tvUserIdentity.setText("学生");
                    selIdentity = 0;
                    break;
                case "2":
                    tvUserIdentity.setText("在职");
                    selIdentity = 1;
                    break;
                case "3":
                    tvUserIdentity.setText("退休");
                    selIdentity = 2;
                    break;
                case "4":
                    tvUserIdentity.setText("其他");
                    selIdentity = 3;
                    break;
                default:
                    tvUserIdentity.setText("");
                    break;
            }
        } else {
            tvUserIdentity.setText("");
        }
        if (userInfo.getUserEducation() != null && userInfo.getUserEducation().length() > 0) {// 教育
            // -1 marks an unknown code: the text is cleared and selEducation keeps its earlier
            // value.
            int index = -1;
            switch (userInfo.getUserEducation()) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
            }
            if (index >= 0) selEducation = index;
            switch (index) {
                case 0:
                    tvUserEducation.setText("硕士及以上");
                    break;
                case 1:
                    tvUserEducation.setText("本科及大专");
                    break;
                case 2:
                    tvUserEducation.setText("其他");
                    break;
                default:
                    tvUserEducation.setText("");
                    break;
            }
        } else {
            tvUserEducation.setText("");
        }
        mPhoneTv.setText(userInfo.getUserMobileNo() + "");
        if (userInfo.getUserBirth() != null && !userInfo.getUserBirth().isEmpty()) {// 生日
            // The stored birth date is a timestamp. After it is formatted as yyyy-MM-dd, splitting
            // on "-" fills year, month and day, so "1995-03-07" gives "1995", "03" and "07". When
            // no birth date is stored, the text and fields keep their earlier values.
            String birth = DateUtils.timeStamp2Date(userInfo.getUserBirth(), "yyyy-MM-dd");
            tvBirthdate.setText(birth);
            String[] s = birth.split("-");
            this.year = s[0];
            this.month = s[1];
            this.day = s[2];
        }
    }

    public void showHeadIMG(String imgUrl) {
        // Loads with the app's shared image loader and head options. The default head shows while
        // loading, on failure and on cancel.
        MyApplication.imageLoader.loadImage(imgUrl, MyApplication.headImgOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mHeadIv.setImageResource(R.mipmap.default_head);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mHeadIv.setImageResource(R.mipmap.default_head);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // Applies the same square crop and rounding as takeSuccess, so remote and
                    // picked avatars look alike. A null bitmap leaves the default head in place.
                    int targetSize = loadedImage.getWidth() > loadedImage.getHeight() ? loadedImage.getHeight() : loadedImage.getWidth();
                    loadedImage = BitmapUtils.centerSquareScaleBitmap(loadedImage, targetSize);
                    loadedImage = BitmapUtils.getRoundedCornerBitmap(loadedImage);
                    mHeadIv.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                mHeadIv.setImageResource(R.mipmap.default_head);
            }
        });
    }

    /**
     * 是否使用标准的头部
     */
    @Override
    protected boolean isUseDefaultHeader() {
        // Returning true opts in to the base class's standard header option.
        return true;
    }

    /**
     * 是否使用系统进度视图
     */
    @Override
    protected boolean isUseDefaultLoading() {
        return true;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return true;
    }
}
