/*
 * Fragment base that runs RxJava requests and keeps one shared progress dialog up while requests
 * it counted are pending. requestNetWorkData subscribes on the io scheduler, delivers on the main
 * thread to loadDataSuccess or loadDataError with the caller's tag, and keeps every subscription
 * in one CompositeDisposable that onDestroy clears. A counter pairs each counted show with one
 * hide, so the dialog closes only after the last counted request ends.
 */
package com.daltaro.wenlvronghe.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.daltaro.wenlvronghe.util.ContentUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 所有 Fragment 的父类：网络请求和加载框。布局由子类在 onCreateView 中自己加载。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 加载框，由 showProgress 创建
     */
    public Dialog dialog;
    private int loadingCount;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 网络请求：io 线程请求，主线程回调，每个请求用自己的 tag 返回
     */
    public <T> void requestNetWorkData(Flowable<T> flowable, final String tag) {
        // Snapshot of the counter to learn whether showProgress really counted this request; it
        // returns early without a host activity. For example, 1 before and 2 after gives loading
        // true.
        int count = loadingCount;
        if (isUseDefaultLoading()) {
            showProgress(tag);
        }
        // 子类的 showProgress 可能跳过某些请求，只有显示了加载框的请求才在结束时关闭它
        final boolean loading = loadingCount > count;
        disposables.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) {
                        // Success does not hide the dialog; only completion or error does, so a
                        // Flowable that never completes keeps it open.
                        loadDataSuccess(data, tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        if (loading) {
                            hideProgress();
                        }
                        // The dialog is hidden before the error handler runs.
                        loadDataError(t, tag);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        if (loading) {
                            hideProgress();
                        }
                    }
                }));
    }

    /**
     * 显示加载框
     */
    public void showProgress(String tag) {
        if (getActivity() == null) {
            return;
        }
        // The counter goes up even when the dialog is already showing, so each nested request
        // needs its own matching hide.
        loadingCount++;
        // The dialog is created once and reused on later shows.
        if (dialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            dialog = progressDialog;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void hideProgress() {
        // The count is clamped at zero so an extra hide cannot push it negative. For example, a
        // count of 1 drops to 0 and the dialog is dismissed.
        if (--loadingCount <= 0) {
            loadingCount = 0;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests first means no callback reaches the fragment after it is
        // destroyed.
        disposables.clear();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    public void setData() {
    }

    public abstract void loadDataSuccess(Object data, String tag);

    public void loadDataError(Throwable t, String tag) {
        t.printStackTrace();
        // Skipped when the fragment is detached, since the toast needs the activity.
        if (getActivity() != null) {
            ContentUtil.makeToast(getActivity(), "网络错误");
        }
    }

    /**
     * Override to return false and run requests without the dialog.
     */
    protected boolean isUseDefaultLoading() {
        return true;
    }
}
