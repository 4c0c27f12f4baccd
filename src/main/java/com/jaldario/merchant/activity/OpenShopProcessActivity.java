/*
 * Shows the shop onboarding steps screen: it sizes two banner images to the screen width, and its
 * button opens SelectCategoryActivity. A broadcast receiver registered in onCreate and removed in
 * onDestroy finishes the screen when an Intent with the "close" action arrives, so another screen
 * can close it by broadcasting that action.
 */
package com.jaldario.merchant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ScreenUtils;

import java.util.HashMap;

/**
 * 入驻流程
 */
public class OpenShopProcessActivity extends BaseActivity {

    private static final String KEY_IMG = "img";
    private static final String KEY_NAME = "name";

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.img1)
    ImageView mImg1;
    @Bind(R.id.img2)
    ImageView mImg2;

    /**
     * The two map keys in the order initStepItems uses them: index 0 for the icon and index 1 for
     * the title.
     */
    private String[] stepKeys = {KEY_IMG, KEY_NAME};

    /**
     * Parallel to stepTitles: index i of each array describes the same step, so both must keep the
     * same five entries.
     */
    private int[] stepIcons = {
            R.drawable.select_category,
            R.drawable.perfect_resource,
            R.drawable.submit_resource,
            R.drawable.wait_verifying,
            R.drawable.release_product
    };
    private String[] stepTitles = {"1.选择行业", "2.完善资料", "3.提交资料", "4.等待审核", "5.发布产品"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_shop_process);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.open_shop_process);

        resizeImages();

        // Any broadcast with the "close" action that reaches this receiver finishes the activity.
        IntentFilter intentFilter = new IntentFilter("close");
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // This matches the registration in onCreate; leaving it out would leave the receiver
        // registered after the activity is destroyed.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initStepItems() {
        // The loop is bounded by stepIcons.length and indexes stepTitles with the same i, so a
        // shorter stepTitles would throw.
        for (int i = 0; i < stepIcons.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(stepKeys[0], stepIcons[i]);
            item.put(stepKeys[1], stepTitles[i]);
        }
    }

    private void resizeImages() {
        // Each height keeps its image's aspect ratio at full screen width, and multiplying before
        // dividing avoids losing the ratio to integer division. On a 1080-pixel screen, height1 is
        // 356 * 1080 / 1125 = 341 and height2 is 600 * 1080 / 960 = 675.
        int height1 = 356 * ScreenUtils.getScreenWidth(this) / 1125;
        int height2 = 600 * ScreenUtils.getScreenWidth(this) / 960;
        mImg1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height2);
        int margins = ScreenUtils.dipToPx(this, 20.0F);
        // Only mImg2 gets a 20 dp top margin, which separates it from mImg1.
        params.setMargins(0, margins, 0, 0);
        mImg2.setLayoutParams(params);
    }

    @OnClick(R.id.immediately_open_shop)
    public void onClick() {
        // Starting the next step leaves this screen on the back stack; it finishes only through
        // the close broadcast or Back.
        startActivity(new Intent(OpenShopProcessActivity.this, SelectCategoryActivity.class));
    }
}
