/*
 * Decodes the image once in onCreate, downsampled so its long side is at most 1280. It then cuts
 * the centred aspectX:aspectY region and shows it. The confirm button writes that bitmap as JPEG
 * to the output uri and finishes. An image that cannot be read finishes the screen at once with a
 * toast. file: uris are opened as plain files, all others through the ContentResolver.
 */
package com.jaldario.merchant.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ToastUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪：按ImagePicker传来的宽高比(aspectX:aspectY)居中裁剪图片(intent data)，
 * 确定后以JPEG写入MediaStore.EXTRA_OUTPUT给出的uri并返回RESULT_OK
 */
public class ClipPictureActivity extends BaseActivity {
    private static final int MAX_SIDE = 1280;// 解码时长边上限

    /**
     * Set in onCreate before the confirm button is wired. A null result finishes the screen, so
     * save only runs with a bitmap.
     */
    private Bitmap clipped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.clip_picture_title);
        // Missing or non-positive ratios become 1, which also keeps clip from dividing by zero.
        int aspectX = Math.max(1, getIntent().getIntExtra("aspectX", 1));
        int aspectY = Math.max(1, getIntent().getIntExtra("aspectY", 1));
        clipped = clip(decode(getIntent().getData()), aspectX, aspectY);
        if (clipped == null) {
            ToastUtils.show(this, "图片已损坏，请换其它图片重试");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(clipped);
        findViewById(R.id.clip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        try {
            // Any failure from here to close, including a missing or unopenable output uri, lands
            // in the catch below.
            OutputStream out = open(Uri.parse(getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT)));
            clipped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // RESULT_OK is set only after a complete write; a failure leaves the default canceled
            // result.
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "图片保存失败");
        }
        // Finishes in both cases, so a single tap always ends the screen.
        finish();
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the full-size image is never loaded
            // into memory.
            options.inJustDecodeBounds = true;
            InputStream in = read(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample until the long side fits. For a 4000x3000 image: 4000/1 and
            // 4000/2=2000 are too large, 4000/4=1000 fits, so the sample is 4 and the bitmap is
            // about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = read(uri);
            // decodeStream gives null for data it cannot decode, and clip passes that null on.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取位于中心、宽高比为x:y的最大区域
     */
    private static Bitmap clip(Bitmap src, int x, int y) {
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        // Tries the full width with the height derived from the ratio. If that is too tall, it
        // uses the full height instead. Example: 1000x750 at 1:1 gives height 1000 > 750, so the
        // crop is 750x750 at x=(1000-750)/2=125, y=0.
        int height = width * y / x;
        if (height > src.getHeight()) {
            height = src.getHeight();
            width = height * x / y;
        }
        return Bitmap.createBitmap(src, (src.getWidth() - width) / 2, (src.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
    }

    private InputStream read(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContentResolver().openInputStream(uri);
    }

    private OutputStream open(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return getContentResolver().openOutputStream(uri);
    }
}
