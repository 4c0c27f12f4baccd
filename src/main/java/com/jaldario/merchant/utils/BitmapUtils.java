/*
 * Loads, scales, rotates, re-encodes and saves Android bitmaps, and shows remote images through
 * the shared Universal Image Loader instance. The main path is decodeAndScale: a bounds-only
 * decode reads the image size, a sample size is chosen from it, the sampled decode is turned
 * upright from the file's EXIF orientation by rotateBitmap, and with rewrite set compressAndDecode
 * re-encodes it as a full-quality JPEG, writes it to disk and decodes it again from that file.
 * displayUrl and loadUrl turn relative paths into absolute image URLs the same way before calling
 * the loader. Each IOException is printed and swallowed, so callers get a null bitmap, the
 * unchanged input bitmap, rotation 0, or a File whose write may have failed.
 */
package com.jaldario.merchant.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.GregorianCalendar;

/**
 * Utility class to handle images.
 */
public class BitmapUtils {

    /**
     * Default limits for loadScaledBitmap; decodeAndScale divides each side by the larger of the
     * two limits rather than by its own.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    private static final int DEFAULT_SIZE = 500;

    /* package */
    static Bitmap loadBitmapFromUri(Context context, Uri imageUri) {
        Bitmap bitmap = null;
        // A missing or unreadable Uri makes openInputStream throw, which is caught and leaves
        // bitmap null; decodeStream itself returns null for data it cannot decode.
        try {
            InputStream in = context.getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /* package */
    static long now() {
        // Wall-clock milliseconds; saveBitmapTo uses it as the default file name, so two saves in
        // the same millisecond target the same file.
        return new GregorianCalendar().getTimeInMillis();
    }

    public static void displayImage(Object image, ImageView imageView) {
        // Strings go through displayUrl so relative paths are resolved there; any other type,
        // including null, leaves the ImageView as it was.
        if (image instanceof String) {
            displayUrl((String) image, imageView);
        } else if (image instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) image);
        }
    }

    public static File saveBitmap(Bitmap bitmap) {
        return saveBitmapTo(bitmap, null);
    }

    public static File saveBitmapTo(Bitmap bitmap, String path) {
        File bitmapFile;
        // With no path, the file goes into a Shop folder on external storage named after now(),
        // e.g. now() returning 1234 gives Shop/1234.jpg; mkdirs creates the folder on first use.
        if (TextUtils.isEmpty(path)) {
            bitmapFile = new File(Environment.getExternalStorageDirectory(), "/Shop/" + now() + ".jpg");
            if (!bitmapFile.getParentFile().exists()) {
                bitmapFile.getParentFile().mkdirs();
            }
        } else {
            bitmapFile = new File(path);
        }

        // A failed write is only printed; the File is still returned, so the caller can receive a
        // path holding no image or a partial one.
        try {
            FileOutputStream outStream = new FileOutputStream(bitmapFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapFile;
    }

    public static Bitmap compressBitmap(Bitmap bitmap, String path) {
        // Passing path as both source and destination means the file at path is overwritten with
        // the re-encoded JPEG.
        return compressBitmapTo(bitmap, path, path);
    }


    private static Bitmap compressBitmapTo(Bitmap bitmap, String srcPath, String newPath) {
        return compressAndDecode(bitmap, DEFAULT_SIZE, srcPath, newPath);
    }

    /**
     * Encodes once into memory and reuses those bytes in both branches: with a srcPath they are
     * written to newPath (or to srcPath when newPath is empty) and decoded back from the file;
     * without one they are decoded straight from memory. maxSize does not affect the result. On an
     * IOException newBitmap keeps the input bitmap.
     */
    private static Bitmap compressAndDecode(Bitmap bitmap, int maxSize, String srcPath, String newPath) {
        Bitmap newBitmap = bitmap;
        int quality = 100;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        if (!TextUtils.isEmpty(srcPath)) {
            try {
                if (TextUtils.isEmpty(newPath)) {
                    newPath = srcPath;
                }
                FileOutputStream fileOutputStream = new FileOutputStream(newPath);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
                newBitmap = BitmapFactory.decodeFile(newPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            newBitmap = BitmapFactory.decodeStream(byteArrayInputStream);
        }
        return newBitmap;
    }

    /**
     * Load the image at the given path scaled down to fit MAX_WIDTH and MAX_HEIGHT.
     */
    public static Bitmap loadScaledBitmap(String filePath) {
        return loadBitmapWithin(filePath, MAX_WIDTH, MAX_HEIGHT);
    }

    public static Bitmap loadBitmapWithin(String path, int maxWidth, int maxHeight) {
        return decodeScaled(path, path, maxWidth, maxHeight);
    }

    static Bitmap decodeScaled(String srcPath, String dstPath, int maxWidth, int maxHeight) {
        return decodeAndScale(true, srcPath, dstPath, maxWidth, maxHeight);
    }


    public static Bitmap decodeAndScale(boolean rewrite, String srcPath, String dstPath, int maxWidth, int maxHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        options.inJustDecodeBounds = false;
        // If the file cannot be read these stay -1, which keeps inSampleSize at 1 and lets the
        // second decode return null.
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;

        // Stays 1 unless a side exceeds the limits; Math.round also yields 1 for ratios below 1.5,
        // e.g. a 900-wide image against limits 480x800 gives 900/800 = 1.125 and is decoded at
        // full size.
        int inSampleSize = 1;
        if (outHeight > maxHeight || outWidth > maxWidth) {

            // Example: a 4000x3000 image with limits 480x800 divides both sides by 800, giving
            // ratios 5.0 and 3.75, so inSampleSize is 5; the decoder may round this down to a
            // power of two, here 4, producing 1000x750.
            final int maxDimension = maxHeight > maxWidth ? maxHeight : maxWidth;
            final float heightRatio = (float) outHeight / maxDimension;
            final float widthRatio = (float) outWidth / maxDimension;

            // Choose the largest ratio as inSampleSize value
            inSampleSize = Math.round(heightRatio > widthRatio ? heightRatio : widthRatio);
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;

        Bitmap dstBitmap = BitmapFactory.decodeFile(srcPath, options);
        if (dstBitmap == null) {
            return null;
        }

        // Rotating before the rewrite below makes the pixels written to disk already upright; the
        // EXIF is read from srcPath, the file the pixels came from.
        dstBitmap = rotateBitmap(dstBitmap, srcPath);

        // The returned bitmap is then the one decoded from the rewritten file, not the in-memory
        // rotated one.
        if (rewrite) {
            dstBitmap = compressBitmapTo(dstBitmap, srcPath, dstPath);
        }

        return dstBitmap;
    }

    /**
     * Maps the EXIF orientation tag to degrees; mirrored orientations, a missing tag and an
     * unreadable file all give 0.
     */
    private static int readExifRotation(String srcPath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(srcPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, String srcPath) {
        if (bitmap == null) {
            return null;
        }
        int rotate = readExifRotation(srcPath);
        Matrix matrix = new Matrix();
        // A 90 or 270 degree rotation swaps the width and height of the result; the filter flag in
        // createBitmap smooths the rotated pixels.
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Refresh Android media library.
     */
    public static void scanMediaFile(Context context, String filePath) {
        // Asks the media scanner to re-read the file so galleries add, update or drop it;
        // deleteImageFiles sends this after each deletion.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Save Bitmap in PNG in a ByteArray form.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 does not lower the output quality.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    /**
     * Get a bitmap from an image ByteArray.
     */
    public static Bitmap bytesToBitmap(byte[] imageData) {
        // Returns null when the bytes are not a decodable image; a null array throws on
        // imageData.length.
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    /**
     * Return true if the image specified by the path is a valid image.
     */
    public static boolean isValidImage(String path) {
        // Only checks for width and height
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The bounds-only decode reads the header without allocating pixels; an unreadable or
        // non-image file leaves outWidth and outHeight at -1.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
            return false;
        }
        return true;
    }

    public static void displayUrl(String url, ImageView imageView) {
        if (url != null) {
            // A URL not starting with http is treated as a path on the image host: a leading slash
            // is added if missing, e.g. a/b.jpg becomes /a/b.jpg, then the host prefix is put in
            // front. A null url leaves the view untouched.
            if (!url.startsWith("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                url = "http://images.example" + url;
            }
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    public static void loadUrl(String url, final BitmapCallback callback) {
        if (url != null) {
            // Relative paths are resolved exactly as in displayUrl.
            if (!url.startsWith("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                url = "http://images.example" + url;
            }
            // Only a completed load reaches the callback; on failure or cancellation onBitmap is
            // never called, so callers cannot wait on it for an outcome.
            ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    callback.onBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Receives the bitmap from loadUrl on the loader's completion callback.
     */
    public interface BitmapCallback {
        public void onBitmap(Bitmap bitmap);
    }

    /**
     * Deletes the saved images (.jpg, .jpeg, .png) directly in the folder and tells the media
     * library each one is gone.
     */
    public static void deleteImageFiles(Context context, String dirPath) {
        // listFiles returns null when dirPath is missing or not a directory, in which case nothing
        // is done.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Matching is case-insensitive, e.g. PHOTO.JPG qualifies; subfolders fail isFile and
            // are not searched.
            String name = file.getName().toLowerCase();
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
            // The scan is sent only when delete succeeded, so the media library hears only about
            // files that are really gone.
            if (file.isFile() && image && file.delete()) {
                scanMediaFile(context, file.getPath());
            }
        }
    }
}
