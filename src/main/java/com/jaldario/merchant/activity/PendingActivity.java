/*
 * Keeps the merchant on a waiting screen while identity certification is reviewed: the navigation
 * icon is removed and back does nothing, so the screen is left only through the login button or a
 * certification event. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so onEventCallBack receives String events only while the activity exists. The phone
 * button opens the dialer with a number taken from a string resource.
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
import com.jaldario.merchant.app.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于认证身份审核中，未审核通过不让进入主页
 */
public class PendingActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar  mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustContentForStatusBar();
        setContentView(R.layout.activity_pending);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mTitleTv.setText(R.string.pending);
        mToolbar.setNavigationIcon(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.login_btn, R.id.pending_phone_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                startActivity(new Intent(this,LoginActivity.class));
                // finish() after starting login takes this screen off the back stack.
                finish();
                break;
            case R.id.pending_phone_btn:
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL fills the number into the dialer without placing the call, so no
                // call permission is needed.
                phoneIntent.setData(Uri.parse("tel:" + getResources().getText(R.string.pending_phone)));
                startActivity(phoneIntent);
                break;
        }
    }

    /**
     * Not calling super turns the back key into a no-op on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Runs on the main thread because it starts an activity and finishes this one. It moves on
     * only for "CERTIFICATION_RESULT" when certificationStatus is "1" or "3"; every other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(String flag) {
        if ("CERTIFICATION_RESULT".equals(flag) && ("1".equals(MyApplication.certificationStatus)
                || "3".equals(MyApplication.certificationStatus))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
