/*
 * Shows one category's products in a pull-to-refresh list, fetched from
 * "/gsQueryGsCatagoryInfo/1.0/" using the category id passed in the "productId" argument. A load
 * runs only when the fragment is both visible to the user and has created its views, so whichever
 * of setUserVisibleHint(true) and onCreateView comes last starts the first load. needsLoad then
 * stops later visibility hints from reloading. Each response wires up the list once through
 * initListView, replaces productList and refreshes the adapter. Tapping a row opens
 * ReleaseShopActivity for a result, and a RESULT_OK return reloads the list.
 */
package com.jaldario.merchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.ReleaseShopActivity;
import com.jaldario.merchant.adapter.ProductChildAdapter;
import com.jaldario.merchant.entity.ProductIdEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.view.loadmore.LoadMoreContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreHandler;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductChileFragment extends Fragment implements AdapterView.OnItemClickListener,LoadMoreHandler, PtrHandler {


    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.empty_image)
    ImageView emptyImage;

    private ProductChildAdapter adapter;
    private ArrayList<ProductIdEntity> productList = new ArrayList<>();
    private String productId;
    /**
     * Request code for ReleaseShopActivity; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1;
    private boolean isVisibleToUser = false;
    private boolean viewCreated = false;
    /**
     * Cleared by the first load that passes the visibility and view check; after that only
     * onCreateView, pull-to-refresh and onActivityResult load again.
     */
    private boolean needsLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ProductShopFragment's pager adapter sets this argument to the category's cataId.
        productId = getArguments().getString("productId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_chile,container,false);
        ButterKnife.bind(this, view);
        // Set before loadData so the check there passes when the fragment is already visible.
        viewCreated = true;
        loadData(false);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before onCreateView reaches loadData but returns there, and
        // onCreateView then does the load.
        if (isVisibleToUser && needsLoad) {
            loadData(false);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The adapter == null check makes this run its setup once, even though every load calls it.
     */
    public void initListView(){
        if(adapter==null){
            emptyImage.setBackgroundResource(R.drawable.empty_product);
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
            adapter = new ProductChildAdapter(getActivity(),productList);
            mListView.setEmptyView(emptyImage);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
            mPtrFrameLayout.setPtrHandler(this);
        }
    }

    /**
     * silent is true only for pull-to-refresh, which calls ApiClient.disableLoading before the
     * request.
     */
    private void loadData(Boolean silent){

        // only load once the fragment is both visible and has its views
        if (!isVisibleToUser || !viewCreated) {
            return;
        }
        // Cleared before the request goes out, so another visibility hint during the request does
        // not start a second load.
        needsLoad = false;

        HashMap<String, String> map = new HashMap<>();
        map.put("cataId",productId);
        // ProductShopFragment queries the same path with typeId 1 and no cataId.
        map.put("typeId","2");

        if(silent){
            ApiClient.disableLoading();
        }

        ApiClient.request(getActivity(), "/gsQueryGsCatagoryInfo/1.0/",1, map, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // Runs for every result, success or failure, so the refresh header never stays
                // open.
                mPtrFrameLayout.refreshComplete();
                // Also after a failed load, so pull-to-refresh can try again.
                initListView();
                if(result.success){
                    // The list is cleared only on success, so a failed load keeps the rows already
                    // shown.
                    productList.clear();

                    // An empty body leaves productList empty, and the empty view set in
                    // initListView (emptyImage) is shown instead of rows.
                    if(!TextUtils.isEmpty(result.body)){
                        Gson gson = new Gson();
                        ArrayList<ProductIdEntity> products = gson.fromJson(result.body,new TypeToken<ArrayList<ProductIdEntity>>(){}.getType());
                        productList.addAll(products);
                    }
                    adapter.notifyDataSetChanged();

                }else{
                    ToastUtils.show(getActivity(),result.msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE){
            loadData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into productList, the same list object the adapter was built
        // with.
        ProductIdEntity entity = productList.get(position);

        Intent intent = new Intent();
        intent.putExtra("productid",entity.getGoodsId());
        intent.setClass(getActivity(), ReleaseShopActivity.class);
        startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when mListView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Passing true makes this the only silent load; all the others pass false.
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
