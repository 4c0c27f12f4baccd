/*
 * Shows the store's payment QR code at a size taken from the screen width and lets the user save
 * it to the system gallery. onCreate builds the code from a fixed prefix plus the seller id, sizes
 * the image view to the same square, and wires the save button. Saving inserts the bitmap into
 * MediaStore, resolves the returned content URI to a file path with getRealPathFromUri, and stores
 * that path in savedImagePath, which the media scanner client reads once it connects; the scan's
 * completion disconnects the scanner. The options menu opens the settings screen or closes this
 * one.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.karics.library.zxing.encode.CodeCreator;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.ToastUtils;

/**
 * 收银台二维码显示.
 */
public class ShouYinTaiActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.erweima)
    ImageView erweima;// 店铺收款二维码.

    @Bind(R.id.down)
    TextView down;

    /**
     * Holds the generated code so the save click writes the same bitmap that is displayed.
     */
    Bitmap qrBitmap = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouyin);
        ButterKnife.bind(this);
        titleTv.setText("收银");

        int width = ScreenUtils.getScreenWidth(this);
        // The side length is the screen width less the pixel value of 40dp; that one value is used
        // for both sides below, so the code is square.
        width = width - ScreenUtils.dipToPx(this,40.0F);
        String content = "mhssh:" + MyApplication.getInstance().getPersonInfo().getSellerId();
        qrBitmap = CodeCreator.createQRCode(content, width,width, MyApplication.defaultBitmap);

        // The image view is resized to the bitmap's exact side length so the view and the code
        // match.
        ViewGroup.LayoutParams params = erweima.getLayoutParams();
        params.height = width;
        params.width = width;
        erweima.setLayoutParams(params);

        erweima.setImageBitmap(qrBitmap);

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // insertImage returns a content URI string for the new gallery entry; any
                    // exception in these steps, including a failed parse or query, goes to the
                    // catch and shows the failure toast.
                    String uriString = MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap, "店铺收款二维码", "");
                    // The path must be stored before connect, because onMediaScannerConnected
                    // reads savedImagePath to know what to scan.
                    savedImagePath = getRealPathFromUri(Uri.parse(uriString));
                    mediaScanner.connect();
                    // The scan runs after connect returns, so this toast reports the gallery
                    // insert, not the finished scan.
                    ToastUtils.show(ShouYinTaiActivity.this,"图片已保存到系统相册！");
                }catch (Exception e){
                    ToastUtils.show(ShouYinTaiActivity.this,"保存图片失败!");
                    Log.e("ShouYinTaiActivity", e.getMessage());
                }
            }
        });
    }

    /**
     * Resolves a content URI to its file path from the DATA column. A null uri gives an empty
     * string, a null cursor throws IllegalArgumentException, and any row count other than exactly
     * one gives an empty string; past the null check the cursor is closed on every path.
     */
    public String getRealPathFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            throw new IllegalArgumentException("Query on "+uri+" returns null result.");
        }
        try {
            if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
                return "";
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
        } finally {
            cursor.close();
        }
    }

    /**
     * Written by the save click and read by the scanner client; it is how the path passes between
     * them.
     */
    String savedImagePath = "";
    /**
     * Built during field initialisation with this activity as context; the callbacks refer to the
     * mediaScanner field, which is already assigned by the time connect is called.
     */
    MediaScannerConnection mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
        @Override
        public void onMediaScannerConnected() {
            mediaScanner.scanFile(savedImagePath, "image/jpeg");
        }
        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting after each scan lets the next save call connect again.
            mediaScanner.disconnect();
        }
    });


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still go on to the superclass call, and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_setting:
                //设置
                Intent setting = new Intent(this, ShouYinTaiSettingActivity.class);
                startActivity(setting);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
