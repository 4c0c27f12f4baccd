/*
 * Builds four tab entries from the title array and the matching icon arrays. It hands them, with
 * the fragments in the same order, to CommonTabLayout, which switches them inside main_container.
 * The to-store fragment is kept in a field so onPostCreate can set up its inner tabs. A broadcast
 * with action "close" finishes this screen. Its receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.jaldario.merchant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.TabEntity;
import com.jaldario.merchant.fragment.HomeFragment;
import com.jaldario.merchant.fragment.MineFragment;
import com.jaldario.merchant.fragment.OrderFragment;
import com.jaldario.merchant.fragment.ToStoreFragment;

import java.util.ArrayList;

/**
 * Main screen: four bottom tabs (home, delivery orders, to-store orders, mine) whose fragments
 * are shown and hidden in one container.
 */
public class MainActivity extends BaseActivity {
    public CommonTabLayout mTabLayout;
    public Toolbar mToolbar;
    /**
     * Kept as a field, unlike the other tabs, for the setupTabs call in onPostCreate.
     */
    private ToStoreFragment toStoreFragment = new ToStoreFragment();

    /**
     * Indexed in tab order, parallel to main_tab_titles. That array must hold no more than four
     * titles, or the loop below reads past these arrays.
     */
    private int[] selectedIcons = {R.drawable.tab_home_select, R.drawable.tab_order_select,
            R.drawable.tab_store_select, R.drawable.tab_mine_select};
    private int[] unselectedIcons = {R.drawable.tab_home_unselect, R.drawable.tab_order_unselect,
            R.drawable.tab_store_unselect, R.drawable.tab_mine_unselect};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The main screen is the root, so the up arrow that BaseActivity enables is removed.
        mToolbar.setNavigationIcon(null);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.app_name);
        mTabLayout = (CommonTabLayout) findViewById(R.id.main_tab_layout);

        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
        }
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new OrderFragment());
        fragments.add(toStoreFragment);
        fragments.add(new MineFragment());
        // Fragments are listed in the same order as the tabs: home, orders, to-store, mine.
        mTabLayout.setTabData(tabs, this, R.id.main_container, fragments);

        registerReceiver(closeReceiver, new IntentFilter("close"));
    }

    /** The tab fragments' views exist once started: the to-store tabs are set up by their host. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toStoreFragment.setupTabs();
    }

    /** The current tab's index. */
    public int getCurrentTab() {
        return mTabLayout.getCurrentTab();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
