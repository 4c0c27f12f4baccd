/*
 * Product management screen. A segmented tab bar switches between a shop product list fragment and
 * a system classification fragment inside one container. Buttons publish a new product, go back,
 * or open a help page. onCreate sets the layout, binds views and then builds the tabs, which need
 * the bound tab bar.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.jaldario.merchant.R;
import com.jaldario.merchant.fragment.ProductShopFragment;
import com.jaldario.merchant.fragment.SystemClassiFicationFragment;

import java.util.ArrayList;

public class ProductManagementActivity extends BaseActivity {
    @Bind(R.id.segment_tab_layout)
    SegmentTabLayout segmentTabLayout;
    @Bind(R.id.click_back)
    RelativeLayout clickBack;
    @Bind(R.id.instructions)
    ImageView instructions;
    @Bind(R.id.product_framelayout)
    FrameLayout productFramelayout;
    @Bind(R.id.fabushangpin)
    TextView fabushangpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_management);
        ButterKnife.bind(this);
        initTabs();
    }

    /**
     * Without the super call, fragment state stays out of the bundle, so after recreation only the
     * fragments built in initTabs are attached.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skips saving instance state.
    }

    public void initTabs() {
        // Titles and fragments are matched by position. The first title labels ProductShopFragment
        // and the second labels SystemClassiFicationFragment.
        final String[] mTitles = getResources().getStringArray(R.array.product_title);
        final ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new ProductShopFragment());
        mFragments.add(new SystemClassiFicationFragment());
        // Passing the activity and container id lets the tab bar itself add and switch the
        // fragments inside product_framelayout. segmentTabLayout is non-null here only because
        // ButterKnife.bind ran first.
        segmentTabLayout.setTabData(mTitles, this, R.id.product_framelayout, mFragments);
    }
    @OnClick({R.id.fabushangpin, R.id.click_back, R.id.instructions})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabushangpin:
                // This opens ReleaseShopActivity with no productid extra, unlike the edit path in
                // ProductDetailsActivity.
                startActivity(new Intent(this,ReleaseShopActivity.class));
                break;
            case R.id.click_back:
                finish();
                break;
            case R.id.instructions:
                // The help page address goes into the "result" extra for WebViewActivity to read.
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("result","https://help.shop.example/view/apphelp/goods.html");
                startActivity(intent);
                break;
        }
    }
}
