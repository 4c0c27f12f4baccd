/*
 * Hosts two password pages in a ViewPager with a tab strip above it: page 0 changes the login
 * password and page 1 sets the trade password. onCreate binds views, records whether the launching
 * intent carried a "tradePassword" extra, and builds the pager, opening on page 1 when it did. Tab
 * titles come from a string array, and the second title is replaced by a fixed string when the
 * stored person info reports no trade password. A RESULT_OK from any activity started for a result
 * closes the screen.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.fragment.BaseFragment;
import com.jaldario.merchant.fragment.ModityLoginPasswordFragment;
import com.jaldario.merchant.fragment.SetTradePasswordFragment;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

public class PasswordManagerActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.password_pager)
    ViewPager passwordPager;
    @Bind(R.id.password_tabStrip)
    PagerSlidingTabStrip passwordTabStrip;

    private String[] pageTitles;

    public boolean hasTradePassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager);
        ButterKnife.bind(this);
        // Only the presence of the extra counts; its value is ignored.
        hasTradePassword = getIntent().hasExtra("tradePassword");
        mTitleTv.setText(R.string.passwod_manager);
        initViewPager();
    }

    private void initViewPager() {
        mTitleTv.setText(R.string.passwod_manager);
        pageTitles = getResources().getStringArray(R.array.password_manager);
        if (!MyApplication.getInstance().getPersonInfo().istransaction()) {
            // Overwriting index 1 requires the password_manager array to hold at least two
            // entries.
            pageTitles[1] = "设置交易密码";
        }
        PasswordPagerAdapter passwordPagerAdapter = new PasswordPagerAdapter(getSupportFragmentManager());
        passwordPager.setAdapter(passwordPagerAdapter);
        passwordTabStrip.setViewPager(passwordPager);
        passwordTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        passwordTabStrip.setSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        passwordTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        passwordTabStrip.setTabBackground(0);
        if (hasTradePassword) {
            passwordPager.setCurrentItem(1);
        }
    }

    class PasswordPagerAdapter extends FragmentPagerAdapter {
        public PasswordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    baseFragment = new ModityLoginPasswordFragment();
                    break;
                case 1:
                    baseFragment = new SetTradePasswordFragment();
                    break;
            }
            return baseFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so the tabs and the pages share one length.
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * Left empty, so the FragmentPagerAdapter default that detaches a fragment whose page
         * leaves the kept range never runs, and both fragments stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so fragments can still receive the result; then any RESULT_OK, whatever
        // the request code, finishes this activity.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
