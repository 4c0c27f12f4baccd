/*
 * Shows a frozen-shop screen that the back key cannot dismiss. The navigation icon is removed and
 * back presses are ignored, so the only ways out are the login button, which opens LoginActivity
 * and finishes this screen, or the call button, which opens the dialer.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;

public class FrozenStatusActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_status);
        ButterKnife.bind(this);
        mTitleTv.setText("店铺冻结");
        mToolbar.setNavigationIcon(null);
    }

    /**
     * The empty body swallows the back key so the user cannot return to the previous screen.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.login_btn, R.id.call_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.call_btn:
                // ACTION_DIAL opens the dialer with the pending_phone number filled in but does
                // not place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + getResources().getText(R.string.pending_phone)));
                startActivity(phoneIntent);
                break;
        }
    }
}
