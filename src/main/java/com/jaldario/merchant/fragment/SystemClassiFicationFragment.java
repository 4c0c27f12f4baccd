/*
 * Shows a tab strip over a pager with three fixed product-status tabs. Each page is a
 * SystemProductChileFragment that receives its tab's cataId as "productId". onCreateView binds the
 * views and calls setupPager, which builds the adapter over productList and then calls
 * loadTabData. loadTabData fills that list, attaches the strip to the pager and notifies both. The
 * adapter holds the same list object as this fragment, so refilling productList in place changes
 * what the pager shows.
 */
package com.jaldario.merchant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.entity.ProductEntity;
import com.jaldario.merchant.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class SystemClassiFicationFragment extends Fragment {

    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @Bind(R.id.product_system_tabStrip)
    PagerSlidingTabStrip productSystemTabStrip;
    @Bind(R.id.product_system_pager)
    ViewPager productSystemPager;
    @Bind(R.id.empty_image)
    ImageView emptyImage;

    private ProductPagerAdapter productAdapter;
    /**
     * Shared by reference with productAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<ProductEntity> productList = new ArrayList<ProductEntity>();

    public SystemClassiFicationFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_fication, container, false);
        ButterKnife.bind(this, view);
        setupPager();
        return view;
    }

    private void setupPager() {
        emptyImage.setBackgroundResource(R.drawable.empty_class);
        // loadTabData always adds three tabs, so the empty placeholder is hidden from the start.
        mEmptyLayout.setVisibility(View.GONE);
        // The child fragment manager owns the pages because they are nested inside this fragment.
        productAdapter = new ProductPagerAdapter(getChildFragmentManager(), productList);
        productSystemPager.setAdapter(productAdapter);
        // Runs after the adapter is set, because loadTabData notifies productAdapter and hands the
        // pager to the tab strip.
        loadTabData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void setupTabStrip() {
        // Attaches the strip to the pager that already has its adapter, then styles it; called
        // from loadTabData once the list is filled.
        productSystemTabStrip.setViewPager(productSystemPager);
        productSystemTabStrip.setIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));
        productSystemTabStrip.setSelectedTextColor(getResources().getColor(R.color.colorPrimaryDark));
        productSystemTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        productSystemTabStrip.setTabBackground(0);
    }

    private void loadTabData() {
        // Clearing first keeps a repeated call from doubling the tabs.
        productList.clear();
        ProductEntity inReview = new ProductEntity();
        // Each cataId becomes a child page's productId, which that page sends as the "status"
        // query parameter; the three tabs use 1, 3 and 4.
        inReview.setCataId("1");
        inReview.setCataName("审核中");
        productList.add(inReview);
        ProductEntity offShelf = new ProductEntity();
        offShelf.setCataId("3");
        offShelf.setCataName("下架商品");
        productList.add(offShelf);
        ProductEntity reviewFailed = new ProductEntity();
        reviewFailed.setCataId("4");
        reviewFailed.setCataName("审核失败");
        productList.add(reviewFailed);
        setupTabStrip();
        // Both are notified: the adapter so the pager picks up the three pages, and the strip so
        // it redraws titles taken from getPageTitle.
        productAdapter.notifyDataSetChanged();
        productSystemTabStrip.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Creates a new child page for a position when the pager asks for one, passing that entry's
     * cataId; titles and count read the same list.
     */
    class ProductPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<ProductEntity> items = new ArrayList<ProductEntity>();

        public ProductPagerAdapter(FragmentManager fm, ArrayList<ProductEntity> items) {
            super(fm);
            // Replaces the initializer's empty list with the caller's list, so later changes to
            // productList are seen here.
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            ProductEntity productEntity = items.get(position);
            Fragment fragment = new SystemProductChileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("productId", productEntity.getCataId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getCataName();
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return items == null ? 0 : items.size();
        }

        // Pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
