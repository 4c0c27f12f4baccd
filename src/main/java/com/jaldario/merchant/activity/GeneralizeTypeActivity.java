/*
 * Shows a screen of swipeable tabs titled from a string array, where position 0 is a member
 * fragment and position 1 a merchant fragment, plus a menu leading to an achievements screen or a
 * help web page. onCreate inflates the layout, lets ButterKnife fill the bound fields, then calls
 * setupPager to wire the pager, its adapter and the tab strip. A page-change listener keeps
 * currentPage in step with the pager, and the help menu item reads it to choose which help address
 * to open.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.fragment.BaseFragment;
import com.jaldario.merchant.fragment.MeWantGeneralizeFragment;
import com.jaldario.merchant.fragment.MerchantFragment;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

public class GeneralizeTypeActivity extends BaseActivity {
    public static final String TITLE = "title";
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.generalize_tabStrip)
    PagerSlidingTabStrip generalizeTabStrip;
    @Bind(R.id.generalize_pager)
    ViewPager generalizePager;
    private GeneralizePagerAdapter pagerAdapter;
    private String[] pageTitles;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Index of the page last reported by the pager's scroll callback; starts at 0 to match the
     * pager's first page before any scroll happens.
     */
    private int currentPage=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize_type);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.me_want_generalize);
        setupPager();
    }

    /**
     * 设置标题栏以及分页标签
     */
    private void setupPager() {
        mTitleTv.setText(R.string.me_want_generalize);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // The titles must be loaded before the adapter is attached, because getCount and
        // getPageTitle read this array and would throw on a null reference.
        pageTitles = getResources().getStringArray(R.array.generalize_manager);
        pagerAdapter = new GeneralizePagerAdapter(getSupportFragmentManager());
        generalizePager.setAdapter(pagerAdapter);
        generalizeTabStrip.setViewPager(generalizePager);
        generalizeTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        generalizeTabStrip.setSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        generalizeTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        generalizeTabStrip.setTabBackground(0);
        generalizeTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled passes the leftmost visible page, so while swiping from page 0
                // toward page 1 this stays 0 until page 1 fully covers the screen.
                currentPage = position;

            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the same menu, so their items appear together and
        // all are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.fans_menu, menu);
        getMenuInflater().inflate(R.menu.menu_instructions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_fans:
                Intent intent = new Intent(GeneralizeTypeActivity.this,MyAchievementActivity.class);
                startActivity(intent);
                break;
            case R.id.action_add:
                Intent intent1 = new Intent();
                intent1.setClass(GeneralizeTypeActivity.this, WebViewActivity.class);
                // currentPage 0 selects the first help address; any other value, such as 1 after
                // settling on the second tab, selects the second.
                intent1.putExtra("result", currentPage==0? "https://help.example/view/apphelp/generalize.html":"https://help.example/view/apphelp/generalize_F.html");
                startActivity(intent1);
                break;
        }
        // Both handled cases still fall through to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    class GeneralizePagerAdapter extends FragmentPagerAdapter{

        public GeneralizePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseFragment fragment = null ;
            switch (i){
                case 0:
                    //会员代言
                    fragment = new MeWantGeneralizeFragment();
                    break;
                case 1:
                    //商家开户
                    fragment = new MerchantFragment();
                    break;
            }
            return fragment;
        }

        /**
         * With an empty body the base class's detach step is skipped, so a fragment scrolled out
         * of range stays attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * The tab count follows the length of the titles array loaded in setupPager.
         */
        @Override
        public int getCount() {
            return pageTitles.length;
        }
    }

}
