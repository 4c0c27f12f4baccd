/*
 * Gets a bitmap from the camera or the gallery, optionally through a crop screen, and delivers it
 * to an ImageLoadedListener. takePhoto or pickPhoto stores the caller's target uri in imageUri and
 * starts an activity for result. The host Activity must forward its onActivityResult here, where
 * the request code decides between cropping through ClipPictureActivity and decoding directly with
 * BitmapUtils. imageUri is shared across these steps as the camera output, the crop output and the
 * source of the final bitmap, so it must be set before any result arrives.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.jaldario.merchant.activity.ClipPictureActivity;

import java.io.File;

/**
 * 引用图片工具类 可以实现拍摄图片或者选择图片功能，并支持裁剪图片
 **/
public class ImagePicker {
    /**
     * Request codes matched in onActivityResult; the host's own request codes must not collide
     * with these values.
     */
    private static final int REQUEST_CAPTURE = 1;// 拍摄
    private static final int REQUEST_PICK = 2;// 选择图片
    private static final int REQUEST_CROP = 3;// 裁剪图片

    private Uri imageUri;// 图片uri
    /**
     * Decoding bounds used when no crop is done; setCropOptions overwrites them with the aspect
     * values.
     */
    private int outputWidth = 1000;// 默认裁剪生成图片大小
    private int outputHeight = 1000;
    private int aspectX = 1;// 裁剪框宽高比
    private int aspectY = 1;
    private boolean needCrop = true;// 是否需要裁剪
    private ImageLoadedListener callback;
    private Activity activity;

    public ImagePicker(ImageLoadedListener callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * 设置参数
     *
     * @param needCrop 是否需要裁剪交互
     * @param x        x方向裁剪比例
     * @param y        y方向裁剪比例
     */
    public void setCropOptions(boolean needCrop, int x, int y) {
        this.needCrop = needCrop;
        this.aspectX = x;
        this.aspectY = y;
        outputWidth = this.aspectX;
        outputHeight = this.aspectY;
    }

    /**
     * 拍摄图片
     */
    public void takePhoto(Uri uri) {
        imageUri = uri;
        // 调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 图片路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 选择图片
     */
    public void pickPhoto(Uri uri) {
        imageUri = uri;
        // 调用图片选择
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (needCrop) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    private void startCrop(Uri uri) {
        // 图片裁剪
        Intent intent = new Intent(activity, ClipPictureActivity.class);
        intent.setData(uri);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // Sent as a String extra rather than a Uri, so the receiving activity has to read it as a
        // string.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * activity回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Cancelled or failed results are ignored, and the listener is not called for them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    // With cropping, the photo the camera wrote to imageUri becomes both the crop
                    // input and output; without cropping, that file is decoded from its path
                    // within outputWidth by outputHeight.
                    if (needCrop) {
                        if (imageUri != null) {
                            startCrop(imageUri);
                        }
                    } else {
                        if (imageUri != null) {
                            callback.onImageLoaded(BitmapUtils.loadBitmapWithin(imageUri.getPath(), outputWidth, outputHeight));
                        }
                    }
                    break;

                case REQUEST_PICK:
                    // The gallery returns the chosen item's uri in the result data, not in
                    // imageUri.
                    handlePickedUri(result.getData());
                    break;
                case REQUEST_CROP:
                    if (imageUri != null) {
                        callback.onImageLoaded(BitmapUtils.loadBitmapFromUri(activity, imageUri));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param srcUri content://media/external/images/media/13
     */
    private void handlePickedUri(Uri srcUri) {
        // 从uri读出图片路径
        String imgPath = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // The DATA column maps a media content uri to a file path; when the query returns no
        // cursor, the uri's own path is used instead.
        Cursor cursor = activity.getContentResolver().query(srcUri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            // If there is no row, or the column is null, imgPath keeps its initial value.
            if (cursor.moveToFirst() && !cursor.isNull(columnIndex)) {
                imgPath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            imgPath = srcUri.getPath();
        }
        File file = new File(imgPath);
        // For an image that fails the check, a toast is shown and the listener is not called.
        if (!BitmapUtils.isValidImage(imgPath)) {
            ToastUtils.show(activity, "图片已损坏，请换其它图片重试");
        } else {
            if (needCrop) {
                startCrop(Uri.fromFile(file));// 裁剪
            } else if (imageUri != null) {
                // Without cropping, the picked file is decoded within the outputWidth by
                // outputHeight bounds, and imageUri's path is also passed to decodeScaled.
                callback.onImageLoaded(BitmapUtils.decodeScaled(imgPath, imageUri.getPath(), outputWidth, outputHeight));
            }
        }
    }

    /**
     * 读取到图片回调接口
     */
    public interface ImageLoadedListener {
        void onImageLoaded(Bitmap loadedBitmap);
    }
}
