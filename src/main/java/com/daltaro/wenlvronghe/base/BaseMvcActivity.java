/*
 * Activity base that fixes the creation order for subclasses: content from getLayoutId, an
 * optional standard header laid over it, the empty view lookup, an optional "hasQuit" receiver,
 * then setupViews, initialized and setListeners. Requests run on the io scheduler and report on
 * the main thread to loadDataSuccess or loadDataError with the caller's tag, while a counter keeps
 * one progress dialog up until the last counted request ends. onDestroy disposes pending requests,
 * dismisses the dialog and unregisters the receiver. The start and finish helpers pair each
 * navigation with its transition animation.
 */
package com.daltaro.wenlvronghe.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.customView.AnimImageView;
import com.daltaro.wenlvronghe.customView.AnimTextView;
import com.daltaro.wenlvronghe.customView.CustomRippleView;
import com.daltaro.wenlvronghe.util.ContentUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 所有界面的父类：标准头部、加载框、退出登录广播、网络请求和界面切换动画。
 * 标准头部（60dp）盖在界面内容的上面，内容下移 60dp。
 */
public abstract class BaseMvcActivity extends AppCompatActivity {

    /**
     * 标准头部
     */
    public View toolbar;
    /**
     * These header views stay null when isUseDefaultHeader returns false, so subclasses that turn
     * it off must not use them.
     */
    public AnimTextView titleTv;
    public CustomRippleView backRv;
    public AnimImageView backIv;
    public CustomRippleView commitRv;
    public TextView commitTv;
    public ImageView commitIv;
    /**
     * 布局里 id 为 empty_view 的空数据视图，没有时为 null
     */
    public View emptyView;

    private Dialog loadingDialog;
    private int loadingCount;
    /**
     * Set only when isUseDefaultBroadCastReceiver is true; onDestroy relies on the null check.
     */
    private BroadcastReceiver receiver;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (isUseDefaultHeader()) {
            // The content frame now holds the layout set above, and its child 0 is that layout's
            // root.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // Inflated against the parent but not attached, so its layout params carry the height
            // from base_header before it is added.
            toolbar = LayoutInflater.from(this).inflate(R.layout.base_header, content, false);
            // 内容下移头部的高度
            ((ViewGroup.MarginLayoutParams) content.getChildAt(0).getLayoutParams()).topMargin += toolbar.getLayoutParams().height;
            // Added after the layout so it is drawn on top of it; the root's params are the
            // frame's MarginLayoutParams, which makes the cast above valid.
            content.addView(toolbar);
            titleTv = (AnimTextView) toolbar.findViewById(R.id.base_title_tv);
            backRv = (CustomRippleView) toolbar.findViewById(R.id.base_back_rv);
            backIv = (AnimImageView) toolbar.findViewById(R.id.base_back_iv);
            commitRv = (CustomRippleView) toolbar.findViewById(R.id.base_commit_rv);
            commitTv = (TextView) toolbar.findViewById(R.id.base_commit_tv);
            commitIv = (ImageView) toolbar.findViewById(R.id.base_commit_iv);
        }
        // Looked up after the header is added; null when the layout has no empty_view.
        emptyView = findViewById(R.id.empty_view);
        if (isUseDefaultBroadCastReceiver()) {
            // 退出登录后关闭界面
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            // The action matches "hasQuit" exactly. From API 33 a runtime receiver must declare
            // whether it is exported, and NOT_EXPORTED accepts broadcasts only from this app.
            IntentFilter filter = new IntentFilter("hasQuit");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
        // The subclass hooks run last, so the header fields and emptyView are already set when
        // they run.
        setupViews(savedInstanceState);
        initialized();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests stops callbacks from reaching a destroyed activity.
        disposables.clear();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * 布局 id，在 setContentView 之前调用
     */
    protected abstract int getLayoutId();

    protected boolean isUseDefaultHeader() {
        return true;
    }

    protected boolean isUseDefaultLoading() {
        return true;
    }

    /**
     * Off by default; a subclass returning true closes itself when the "hasQuit" broadcast
     * arrives.
     */
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    protected abstract void setupViews(Bundle savedInstanceState);

    protected abstract void initialized();

    protected abstract void setListeners();

    public abstract void loadDataSuccess(Object data, String tag);

    public void loadDataError(Throwable t, String tag) {
        t.printStackTrace();
        ContentUtil.makeToast(this, "网络错误");
    }

    /**
     * 网络请求：io 线程请求，主线程回调，每个请求用自己的 tag 返回
     */
    public <T> void requestNetWorkData(Flowable<T> flowable, final String tag) {
        // Decided once per request, so a request hides the dialog only if it showed it.
        final boolean loading = isUseDefaultLoading();
        if (loading) {
            showLoading();
        }
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) {
                        // Success does not hide the dialog; completion or error does.
                        loadDataSuccess(data, tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        if (loading) {
                            hideLoading();
                        }
                        loadDataError(t, tag);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        if (loading) {
                            hideLoading();
                        }
                    }
                }));
    }

    private void showLoading() {
        // The counter goes up even when the dialog is already showing, so each nested request
        // needs its own matching hide.
        loadingCount++;
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            loadingDialog = dialog;
        }
        // While the activity is finishing the dialog is not shown, but the request is still
        // counted, so the later hide keeps the count balanced.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // The count is clamped at zero; the dialog closes only when the last counted request ends,
        // e.g. going from 1 to 0.
        if (--loadingCount <= 0) {
            loadingCount = 0;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 打开界面：从右侧滑入
     */
    public void startActivityHasAnim(Intent intent) {
        startActivity(intent);
        // The transition applies to the startActivity just before it: the new screen slides in
        // while the current one exits.
        overridePendingTransition(R.anim.activity_enter_slid_anim, R.anim.activity_extis_slid_anim);
    }

    /**
     * 打开弹出式界面（登录、标签选择）：从底部升起
     */
    public void startActivityHasAnim2(Intent intent) {
        startActivity(intent);
        // Exit animation 0 leaves the current screen unanimated beneath the rising one.
        overridePendingTransition(R.anim.popwin_bottom_in, 0);
    }

    /**
     * 打开图片浏览：淡入
     */
    public void startActivityHasAnim3(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_alphafrom, R.anim.activity_alphato);
    }

    /**
     * 返回：向右侧滑出
     */
    public void finishHasAnim() {
        finish();
        // Enter animation 0 leaves the revealed screen still while this one slides out to the
        // right.
        overridePendingTransition(0, R.anim.popwin_right_out);
    }

    /**
     * 关闭弹出式界面：向底部落下
     */
    public void finishHasAnim2() {
        finish();
        overridePendingTransition(0, R.anim.popwin_bottom_out);
    }

    /**
     * 是否已有该权限
     */
    public boolean checkPermissions(String permission) {
        // Only checks the permission; it never requests it.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
