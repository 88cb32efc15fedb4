// Replacement for the takephoto library (no registry serves it): our own code, written from the app's calls.
// Picks a picture from the gallery or the camera, cuts it to the CropOptions and reports the written file.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * 从相册选择图片并裁剪
     */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /**
     * 拍照到 outPutUri 并裁剪
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
