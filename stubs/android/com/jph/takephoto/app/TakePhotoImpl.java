// Replacement for the takephoto library (no registry serves it): our own code, written from the app's calls.
// Starts the system's picker or camera, then decodes the picture, cuts its centre to the CropOptions aspect,
// scales it to outputX x outputY, writes it as a JPEG under <cache>/takephoto and calls takeSuccess with that file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_PICK = 0x7101;
    private static final int REQUEST_CAPTURE = 0x7102;

    private final Activity activity;
    private final TakeResultListener listener;
    private CropOptions cropOptions;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("cropOptions", cropOptions);
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        cropOptions = options;
        this.outPutUri = outPutUri;
        Uri target = outPutUri;
        if ("file".equals(outPutUri.getScheme())) {
            // 相机应用需要 content:// 地址（Android 7.0 起），由清单里的 FileProvider 提供
            try {
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(outPutUri.getPath()));
            } catch (RuntimeException e) {
                target = outPutUri;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, "无法打开相册或相机");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = outPutUri;
        if (requestCode == REQUEST_PICK) {
            source = data == null ? null : data.getData();
            if (source == null && data != null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                // Only the first of several chosen pictures is used and reported. The library
                // instead returns every picked picture, up to limit, in its result.
                source = data.getClipData().getItemAt(0).getUri();
            }
        }
        Bitmap bitmap = source == null ? null : decode(source);
        if (bitmap == null && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // 相机没有写文件时只返回缩略图
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            listener.takeFail(null, "没有获取到图片");
            return;
        }
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "takephoto");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // The cut is done here with no crop screen, so the user cannot choose the area.
                // The library opens a crop screen, its own or the system's, where the user adjusts
                // the area before the result is reported.
                crop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            listener.takeFail(null, "图片保存失败");
            return;
        }
        listener.takeSuccess(new TResult(new TImage(file.getPath())));
    }

    /**
     * 读取图片，过大时按输出尺寸缩小采样
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int need = cropOptions == null ? 0 : Math.max(cropOptions.getOutputX(), cropOptions.getOutputY());
            options.inSampleSize = 1;
            while (need > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= need) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * 取中间符合宽高比的部分，再缩放到输出尺寸
     */
    private Bitmap crop(Bitmap src) {
        if (cropOptions == null) {
            return src;
        }
        int ax = cropOptions.getAspectX();
        int ay = cropOptions.getAspectY();
        if (ax <= 0 || ay <= 0) {
            ax = cropOptions.getOutputX();
            ay = cropOptions.getOutputY();
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (ax > 0 && ay > 0) {
            int cw = w;
            int ch = (int) ((long) w * ay / ax);
            if (ch > h) {
                ch = h;
                cw = (int) ((long) h * ax / ay);
            }
            src = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        }
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            src = Bitmap.createScaledBitmap(src, cropOptions.getOutputX(), cropOptions.getOutputY(), true);
        }
        return src;
    }
}
