/*
 * Hosts a row of order tabs over stacked OrderListFragment children, and switches between them by
 * showing one and hiding the rest. onCreateView only binds the tab layout, so setupTabs must be
 * called afterwards. setupTabs builds one tab entity and one child per title, adds every child to
 * the frame layout and shows only the first. onTabSelect shows the chosen child and, the first
 * time a tab is picked, asks it to load its orders. The icon arrays, tabFragments and tabLoaded
 * are all indexed by tab position.
 */
package com.jaldario.merchant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.ToStoreOrderAdapter;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.entity.TabEntity;

import java.util.ArrayList;

public class ToStoreFragment extends Fragment implements OnTabSelectListener {

    public static final String TAG = "ToStoreFragment";
    @Bind(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    private ToStoreOrderAdapter orderAdapter;
    private ArrayList<OrderEntity> orders = new ArrayList<OrderEntity>();

    /**
     * setupTabs indexes these by title position, so each array needs at least as many entries as
     * the tostore_order_top_title array.
     */
    private int[] uncheckedIcons = {R.drawable.payed_unchecked, R.drawable.consumed_unchecked,
            R.drawable.apply_refund_unchecked, R.drawable.non_payment_unchecked};
    private int[] checkedIcons = {R.drawable.payed_checked, R.drawable.consumed_checked,
            R.drawable.apply_refund_checked, R.drawable.non_payment_checked};
    private ArrayList<OrderListFragment> tabFragments = new ArrayList<OrderListFragment>();
    /**
     * Four flags, sized from checkedIcons; a flag becomes true once that tab's child has been
     * asked to load, or for tab 0 once setupTabs has run.
     */
    private boolean[] tabLoaded = new boolean[checkedIcons.length];

    public ToStoreFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_store, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setupTabs() {
        String[] tabTitles = getResources().getStringArray(R.array.tostore_order_top_title);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], checkedIcons[i], uncheckedIcons[i]));
            OrderListFragment toStoreOrderFragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // position and orderType start at 1: tab 0 gets position 1 and orderType "1". type is
            // 1 for every tab.
            bundle.putInt("position", i + 1);
            bundle.putString("orderType", String.valueOf(i + 1));
            toStoreOrderFragment.setArguments(bundle);
            tabFragments.add(toStoreOrderFragment);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // Each child is tagged "1" plus its index, so four tabs get "10" to "13".
            ft.add(R.id.tostore_frag_frameLayout, tabFragments.get(i), "1" + i);
            // only the first tab is shown initially
            if (i != 0) {
                ft.hide(tabFragments.get(i));
            } else {
                ft.show(tabFragments.get(i));
            }
            ft.commit();
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(this);
        // Tab 0 is marked loaded without calling loadOrders, so selecting it never triggers a
        // load; its first load must come from the child itself.
        tabLoaded[0] = true;
    }

    @Override
    public void onTabSelect(int position) {
        FragmentManager fm = getChildFragmentManager();
        // Every child is shown or hidden in its own transaction on each selection, so exactly the
        // chosen one stays visible.
        for (int i = 0; i < tabFragments.size(); i++) {
            FragmentTransaction ft = fm.beginTransaction();
            OrderListFragment fragment = tabFragments.get(i);
            if (i == position) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // load a tab's orders the first time it is selected
        if (!tabLoaded[position]) {
            tabFragments.get(position).loadOrders(false, 0);
            tabLoaded[position] = true;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mTabLayout after the view is destroyed; tabFragments and tabLoaded are kept.
        ButterKnife.unbind(this);
    }
}
