/*
 * Shows the about page. onCreate sets the layout, binds the views through ButterKnife, sets the
 * title and fills in the version text. Tapping the web row opens WebViewActivity with the text of
 * web_url, and tapping the phone row opens the dialer on the text of phone_number. A long press on
 * the weixinhao row copies that row's text to the clipboard and confirms with a toast.
 */
package com.jaldario.merchant.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.ToastUtils;

/**
 * 功能描述：关于我们
 */

public class AboutUsActivity extends BaseActivity{


    @Bind(R.id.title_tv) TextView mTitleTv;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.about_us_description) TextView mAboutUsDescription;
    @Bind(R.id.app_description) TextView mAppDescription;
    @Bind(R.id.click_into_inter) LinearLayout mClickIntoInter;
    @Bind(R.id.click_into_phone) LinearLayout mClickIntoPhone;
    @Bind(R.id.phone_number) TextView mPhoneNum;
    @Bind(R.id.web_url) TextView mWebUrl;
    @Bind(R.id.weixinhao_layout) LinearLayout mWeixinhaoLayout;
    @Bind(R.id.weixinhao) TextView mWeixinhao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView, because binding looks up the ids in the layout that was just
        // set; every bound field stays null until this runs.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.about_us);
        setupAppInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button arrives as android.R.id.home and closes the screen; all
            // items, this one included, still pass on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupAppInfo() {
        String versionName = ScreenUtils.getVersionName(this);
        // The app_description resource is used as a format string, and its placeholder receives
        // the value from ScreenUtils.getVersionName; only one argument is passed, so a second
        // placeholder in the resource would throw.
        mAppDescription.setText(String.format(getString(R.string.app_description), versionName));
        mWeixinhaoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mWeixinhao.getText());
                ToastUtils.show(AboutUsActivity.this, "公众号已复制，请前往微信关注");
                // Returning true consumes the long press, so it is not also handled as a plain
                // click.
                return true;
            }
        });
    }

    @OnClick({R.id.click_into_inter, R.id.click_into_phone})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.click_into_inter:
                //跳转web页
                intent = new Intent(this, WebViewActivity.class);
                // The text is trimmed so that stray whitespace in the layout does not reach the
                // URL passed on, and the phone branch below trims the number the same way.
                intent.putExtra("result", mWebUrl.getText().toString().trim());
                intent.putExtra("type", 2);
                startActivity(intent);

                break;

            case R.id.click_into_phone:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum.getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
