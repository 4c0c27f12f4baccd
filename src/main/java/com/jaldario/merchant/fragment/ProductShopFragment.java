/*
 * Shows product categories as tabs over a ViewPager, with one ProductChileFragment page per
 * category. onCreateView attaches a pager adapter that shares the categories list. loadCategories
 * fills that list from "/gsQueryGsCatagoryInfo/1.0/" with typeId 1, then refreshes the tab strip
 * and pager, or shows the empty layout when the body or the parsed list is empty. Loading starts
 * when the fragment is unhidden, or when a ProductShopFragment object is posted on the default
 * EventBus; the subscription lasts from onCreate to onDestroy.
 */
package com.jaldario.merchant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ProductEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductShopFragment extends Fragment {

    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @Bind(R.id.product_system_tabStrip)
    PagerSlidingTabStrip productSystemTabStrip;
    @Bind(R.id.product_system_pager)
    ViewPager productSystemPager;

    @Bind(R.id.empty_image)
    ImageView emptyImage;

    /**
     * The pager adapter reads this same list object, so loadCategories changes the pages by
     * replacing its contents in place and then notifying.
     */
    private ArrayList<ProductEntity> categories = new ArrayList<>();
    private ProductPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Posting a ProductShopFragment
        // instance to the default bus reloads the categories.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_fication, container, false);
        ButterKnife.bind(this, view);

        setupPager();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming shown triggers a reload; hiding does nothing.
        if (!hidden) {
            loadCategories();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * The event's contents are never read: any ProductShopFragment instance posted on the default
     * bus causes a reload, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(ProductShopFragment event) {
        loadCategories();
    }

    private void setupPager() {

        // Setup runs only while pagerAdapter is null; the empty layout starts hidden and stays so
        // until a load finds no categories.
        if (pagerAdapter == null) {
            emptyImage.setBackgroundResource(R.drawable.empty_class);

            mEmptyLayout.setVisibility(View.GONE);
            pagerAdapter = new ProductPagerAdapter(getChildFragmentManager(), categories);
            productSystemPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Called after each successful non-empty load; setViewPager links the strip to the pager, so
     * tab titles come from getPageTitle.
     */
    private void setupTabStrip() {
        productSystemTabStrip.setViewPager(productSystemPager);
        productSystemTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        productSystemTabStrip.setSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        productSystemTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        productSystemTabStrip.setTabBackground(0);
    }

    public void loadCategories() {
        HashMap<String, String> map = new HashMap<>();
        map.put("typeId", "1");

        ApiClient.request(getActivity(), "/gsQueryGsCatagoryInfo/1.0/", map, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    if (!TextUtils.isEmpty(result.body)) {
                        Gson gson = new Gson();
                        ArrayList<ProductEntity> categoryList = gson.fromJson(result.body, new TypeToken<ArrayList<ProductEntity>>() {
                        }.getType());

                        // The null check also covers a body that Gson parses to null, such as the
                        // JSON literal null.
                        if (categoryList != null && categoryList.size() > 0) {
                            mEmptyLayout.setVisibility(View.GONE);
                            categories.clear();
                            categories.addAll(categoryList);
                            setupTabStrip();
                            // The pager is notified before the strip, so the strip rebuilds its
                            // tabs from the updated count and titles.
                            pagerAdapter.notifyDataSetChanged();
                            productSystemTabStrip.notifyDataSetChanged();
                        } else {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure only a toast is shown; the current tabs and the empty layout's
                    // visibility stay as they were.
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    /**
     * Creates one ProductChileFragment per category. entities is the fragment's own categories
     * list, handed over in the constructor.
     */
    class ProductPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<ProductEntity> entities = new ArrayList<>();

        public ProductPagerAdapter(FragmentManager fm, ArrayList<ProductEntity> categories) {
            super(fm);
            this.entities = categories;
        }

        /**
         * Does not call super, so FragmentPagerAdapter never detaches a page's fragment when the
         * page leaves the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            // For example, position 2 takes entities.get(2).getCataId() as the "productId"
            // argument that ProductChileFragment.onCreate reads.
            ProductEntity productEntity = entities.get(position);
            ProductChileFragment fragment = new ProductChileFragment();

            Bundle bundle = new Bundle();
            bundle.putString("productId", productEntity.getCataId());
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so an unset list shows no pages.
            return entities == null ? 0 : entities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ProductEntity productEntity = entities.get(position);
            return productEntity.getCataName();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
