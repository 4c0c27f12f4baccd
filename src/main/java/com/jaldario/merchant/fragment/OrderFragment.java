/*
 * Shows the merchant's orders as tabs, one per entry of the SellerbillStep dictionary in the order
 * DictsEntity.getSort returns, each backed by an OrderListFragment held in the child fragment
 * manager. onCreateView binds the views and calls initTabs, which builds the tab titles, the
 * orderTypes list and the fragments list; all three share indexes, so tab i, orderTypes[i] and
 * fragments[i] describe the same step. Selecting a tab shows its fragment, hides the others and
 * asks it to load orders. Each time the fragment becomes visible it fetches per-step counts and
 * shows them as badges on the tabs.
 */
package com.jaldario.merchant.fragment;

import android.content.Intent;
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
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.adapter.DeliveryOrderAdapter;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.entity.DictsEntity;
import com.jaldario.merchant.entity.OrderEntity;
import com.jaldario.merchant.entity.TabEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：订单
 */
public class OrderFragment extends BaseFragment
        implements OnTabSelectListener {

    @Bind(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    /**
     * Set by markLoaded the first time the fragment becomes visible, and never reset.
     */
    private boolean loaded = false;
    private boolean needsRefresh = false;

    private DeliveryOrderAdapter orderAdapter;

    public static final String TAG = "OrderFragment";

    /**
     * Dictionary values as strings, indexed like the tabs; they go into each list fragment's
     * arguments and into the badge count keys.
     */
    public ArrayList<String> orderTypes = new ArrayList<>();

    private boolean selectionPending = false;

    private ArrayList<OrderEntity> orders = new ArrayList<>();

    /**
     * Tab j takes element j of both icon arrays, so their order must follow the sorted dictionary
     * entries.
     */
    private int[] mIconUnselectIds = {
            R.drawable.wait_delivery_unchecked, R.drawable.delivery_or_receiving_unchecked,
            R.drawable.apply_refund_unchecked, R.drawable.non_payment_unchecked};
    private int[] mIconSelectIds = {
            R.drawable.wait_delivery_checked, R.drawable.delivery_or_receiving_checked,
            R.drawable.apply_refund_checked, R.drawable.non_payment_checked};

    private ArrayList<OrderListFragment> fragments = new ArrayList<>();
    /**
     * Sized by the number of icons; a slot is set once that tab's list has been shown.
     */
    private boolean[] tabLoaded = new boolean[mIconSelectIds.length];

    public int tabCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        initTabs();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a badge refresh; hiding does nothing.
        if (!hidden) {
            markLoaded();
            loadOrderCount();
        }
    }

    private void loadOrderCount() {
        // The handler runs with the server result and updates the tab badges from it.
        ApiClient.request(getActivity(), "/sellerOrderCount/1.0/", 1, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    try {
                        JSONObject countJson = new JSONObject(result.body);
                        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                            // For example, if orderTypes holds "2" at index 1, the second tab
                            // reads key "SellerbillStep.2"; a missing key counts as 0.
                            int count = countJson.optInt("SellerbillStep." + orderTypes.get(i), 0);
                            if (count == 0) {
                                mTabLayout.hideMsg(i);
                            } else {
                                mTabLayout.showMsg(i, count);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // On failure the server's message is shown as a toast and the badges are left
                    // as they were.
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    public void markLoaded() {
        if (!loaded) {
            loaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is gone sets mTabLayout to null.
        ButterKnife.unbind(this);
    }


    public void initTabs() {
        try {
            // A recreated view lists the tabs afresh, and keeps the lists its child manager holds.
            orderTypes.clear();
            fragments.clear();
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<DictsEntity> tabDicts = DictsEntity.getSort(MyApplication.dictsMap.get("SellerbillStep"));
            for (int k = 0; k < tabDicts.size(); k++) {
                titles.add(tabDicts.get(k).getDictName());
                // Appending an empty string turns the dictionary value into its text form.
                orderTypes.add(tabDicts.get(k).getDictValue() + "");
            }

            String[] tabArray = new String[titles.size()];
            tabCount = titles.size();
            titles.toArray(tabArray);

            ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
            for (int j = 0; j < tabArray.length; j++) {
                tabEntities.add(new TabEntity(tabArray[j], mIconSelectIds[j], mIconUnselectIds[j]));
                OrderListFragment listFragment = new OrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                // Positions are one-based, so the first tab's list gets position 1.
                bundle.putInt("position", j + 1);
                bundle.putString("orderType", orderTypes.get(j));
                listFragment.setArguments(bundle);
                // A fragment tagged "0" plus the index (such as "01" for the second tab) may
                // survive in the child manager; reusing it avoids adding a duplicate, and the
                // freshly built listFragment is then dropped.
                Fragment kept = getChildFragmentManager().findFragmentByTag("0" + j);
                fragments.add(kept != null ? (OrderListFragment) kept : listFragment);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (kept == null) {
                    transaction.add(R.id.delivery_frag_frameLayout, fragments.get(j), "0" + j);
                }
                // Only the first tab's list starts visible, matching the first tab being selected.
                if (j == 0) {
                    transaction.show(fragments.get(j));
                } else {
                    transaction.hide(fragments.get(j));
                }
                // Each tab is set up in its own transaction, committed in tab order.
                transaction.commit();
            }

            mTabLayout.setTabData(tabEntities);
            mTabLayout.setOnTabSelectListener(this);
            tabLoaded[0] = true;
        } catch (Exception e) {
            // Any failure while building tabs is reported to analytics with the user's phone
            // number and the exception message.
            MobclickAgent.reportError(getActivity(), "phone = " + MyApplication.getInstance().getPersonInfo().getMobile() + "  Exception" + e.getMessage());
        }
    }


    @Override
    public void onTabSelect(int position) {
        FragmentManager fm = getChildFragmentManager();
        // Every fragment gets a separate show or hide commit, so exactly the selected one stays
        // visible.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fg = fragments.get(i);
            if (i == position) {
                ft.show(fg);
            } else {
                ft.hide(fg);
            }
            ft.commit();
        }
        // The selected list is asked to load each time its tab is chosen, even if it loaded
        // before.
        fragments.get(position).loadOrders(false, 0);
        tabLoaded[position] = true;
    }

    /**
     * Lets other code re-fetch the tab badges without the fragment being hidden and shown again.
     */
    public void refreshOrderCount() {
        loadOrderCount();
    }

    /**
     * Tapping the tab already selected does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }

    @OnClick(R.id.instructions)
    public void onClick() {
        Intent intent = new Intent();
        // The help page address is passed to WebViewActivity under the "result" extra.
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("result", "https://help.example/view/apphelp/Trading.html");
        startActivity(intent);
    }
}
