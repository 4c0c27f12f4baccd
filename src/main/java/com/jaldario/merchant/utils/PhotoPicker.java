/*
 * Gets an image from the camera or the gallery into a new file in the app's pictures folder. With
 * cropping off, the file goes to PickCallback. Otherwise the image is decoded downsampled and
 * turned upright, centre-cropped to the set size, written back over the file and passed on as a
 * Bitmap. Callers start with capturePhoto or pickImageToFile, then forward their Activity's
 * onActivityResult here. Only one pick can be pending, because targetFile holds the latest.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图，图片存到应用目录下的文件；需要裁剪时按宽高居中裁剪后回调Bitmap，否则回调文件
 **/
public class PhotoPicker {
    /**
     * These codes must not clash with other requests the host Activity starts, because
     * onActivityResult acts on them.
     */
    private static final int REQUEST_CAMERA = 201;// 拍照
    private static final int REQUEST_GALLERY = 202;// 相册

    private Activity activity;
    private PickCallback callback;
    private boolean crop = true;// 是否裁剪
    private int outputWidth = 1000;// 裁剪生成图片大小
    private int outputHeight = 1000;
    /**
     * Each start call sets it and onActivityResult reads it, so a second start before the result
     * replaces it.
     */
    private File targetFile;// 拍照或选图写入的文件

    public PhotoPicker(Activity activity, PickCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Call this before the result arrives; with crop false, the file is passed on as the camera or
     * gallery left it.
     */
    public void setCropOptions(boolean crop, int width, int height) {
        this.crop = crop;
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /**
     * 拍照，照片写入返回的文件
     */
    public File capturePhoto() {
        targetFile = newImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full photo straight into this file, so the result intent
        // carries no image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return targetFile;
    }

    /**
     * 从相册选图，选中的图片复制到返回的文件
     */
    public File pickImageToFile() {
        targetFile = newImageFile();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The gallery returns a content Uri, which onActivityResult copies into targetFile.
        activity.startActivityForResult(intent, REQUEST_GALLERY);
        return targetFile;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results that arrive when no pick was started, are ignored.
        if (resultCode != Activity.RESULT_OK || targetFile == null) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            if (data == null || data.getData() == null || !copyUri(data.getData(), targetFile)) {
                return;
            }
        } else if (requestCode != REQUEST_CAMERA) {
            return;
        }
        String path = targetFile.getAbsolutePath();
        // A file that cannot be read as an image stops here with a toast and no callback.
        if (!BitmapUtils.isValidImage(path)) {
            ToastUtils.show(activity, "图片已损坏，请换其它图片重试");
            return;
        }
        if (!crop) {
            callback.onFilePicked(path, targetFile);
            return;
        }
        Bitmap bitmap = decodeCropped(path, outputWidth, outputHeight);
        if (bitmap != null) {
            // The file then holds the cropped image, which is what the callers upload.
            BitmapUtils.saveBitmapTo(bitmap, path);
        }
        // The callback gets null when decoding failed, and in that case the file is left as it
        // was.
        callback.onBitmapPicked(bitmap);
    }

    private File newImageFile() {
        // The external files dir is null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private boolean copyUri(Uri uri, File file) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按目标宽高采样解码并旋正，再缩放居中裁剪为width x height
     */
    private static Bitmap decodeCropped(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Finds the largest power-of-two sample that keeps both sides at least the target. A
        // 4000x3000 photo for 1000x1000 stops at 2 (2000x1500), because 4 would leave only 750
        // rows.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(path, options), path);
        if (bitmap == null) {
            return null;
        }
        // Scales so the shorter side fits, crops the centre to exactly width x height, and
        // recycles the intermediate bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 选图回调：裁剪时回调Bitmap，不裁剪时回调文件
     */
    public interface PickCallback {
        void onBitmapPicked(Bitmap bitmap);

        void onFilePicked(String path, File file);
    }
}
