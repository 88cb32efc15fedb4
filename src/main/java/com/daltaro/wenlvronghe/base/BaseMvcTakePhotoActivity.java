/*
 * Base activity that connects a lazily created TakePhoto helper to the activity lifecycle and
 * receives its results through the TakeResultListener callbacks. State saving and activity results
 * are forwarded to the helper before the base class sees them. A failure shows its message;
 * success and cancel do nothing unless overridden.
 */
package com.daltaro.wenlvronghe.base;

import android.content.Intent;
import android.os.Bundle;

import com.daltaro.wenlvronghe.util.ContentUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 可以拍照、选取相册图片的界面父类
 */
public abstract class BaseMvcTakePhotoActivity extends BaseMvcActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the helper restores its saved state before the subclass
        // hooks start.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the helper handles camera and album results.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The activity serves as both the host and the result listener.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ContentUtil.makeToast(this, msg);
    }

    @Override
    public void takeCancel() {
    }
}
