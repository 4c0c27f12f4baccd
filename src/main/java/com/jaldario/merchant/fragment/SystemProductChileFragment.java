/*
 * Lists the products of one status, page by page, inside the classification pager. The status
 * comes from the "productId" argument read in onCreate. onCreateView and setUserVisibleHint both
 * call loadData, which sends a request only when the page is visible and its view exists. As a
 * result, whichever of those two events comes last starts the first load. The response callback
 * wires the list, footer and refresh handler once through initAdapter, then replaces or extends
 * productIds. Pull-to-refresh, load-more and an OK result from ReleaseShopActivity all reload
 * through loadData.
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
import com.jaldario.merchant.adapter.ProductRightAdapter;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class SystemProductChileFragment extends Fragment implements AdapterView.OnItemClickListener, LoadMoreHandler, PtrHandler {
    /**
     * Sent as pageSize and parsed back to decide whether a full page came in.
     */
    public static final String PAGE_SIZE = "10";
    public static final int REQUEST_RELEASE = 1;

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;

    @Bind(R.id.empty_image)
    ImageView emptyImage;
    private String productId;
    private ProductRightAdapter productAdapter;
    /**
     * True when the last page was full, telling the load-more footer to keep offering more.
     */
    private boolean hasMore = false;
    private ArrayList<ProductIdEntity> productIds = new ArrayList<ProductIdEntity>();
    private boolean visibleToUser = false;
    /**
     * Next page for load-more to fetch; after the first page arrives it is 2, and each successful
     * load adds one.
     */
    private int currentPage = 1;
    /**
     * needsLoad stays true until the first request is sent, so a later visibility change loads
     * only if nothing was sent yet.
     */
    private boolean viewCreated = false, needsLoad = true;

    public SystemProductChileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the bundle set by the pager adapter; without arguments getArguments() returns
        // null.
        productId = getArguments().getString("productId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_chile, container, false);
        ButterKnife.bind(this, view);
        viewCreated = true;
        // Sends nothing unless the page is already marked visible; otherwise setUserVisibleHint
        // starts the load later.
        loadData(false, 0);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView. In that case loadData returns without sending,
        // and needsLoad stays true for the next call.
        if (visibleToUser && needsLoad) {
            loadData(false, 0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Wiring happens only once per instance, on the first response, when productAdapter is still
     * null.
     */
    public void initAdapter() {
        if (productAdapter == null) {
            emptyImage.setBackgroundResource(R.drawable.empty_product);
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
            productAdapter = new ProductRightAdapter(getActivity(), productIds);
            // The empty image becomes the empty view only after a response, so it stays hidden
            // while the first request is pending.
            mListView.setEmptyView(emptyImage);
            mListView.setAdapter(productAdapter);
            mListView.setOnItemClickListener(this);
            // The refresh handler is set only after the first response, so a pull cannot start a
            // request before then.
            mPtrFrameLayout.setPtrHandler(this);
        }
    }

    // mode 0 reloads from the first page, any other mode appends the next page
    private void loadData(final Boolean silent, final int mode) {
        if (visibleToUser && viewCreated) {
            // Cleared before the request is sent, so a later visibility change does not send a
            // second first load, even if this one fails.
            needsLoad = false;
            HashMap<String, String> map = new HashMap<String, String>();
            // Example: after pages 1 and 2 are loaded, currentPage is 3, so load-more asks for
            // pageNum 3 while a reload asks for 1.
            map.put("pageNum", "" + (mode == 0 ? 1 : currentPage));
            map.put("pageSize", PAGE_SIZE);
            map.put("status", productId);
            if (silent) {
                // A silent request turns off ApiClient's loading indicator, as refresh and
                // load-more show their own progress.
                ApiClient.disableLoading();
            }
            ApiClient.request(getActivity(), "/gsQueryBaseInfoByPage/1.0/", 1, map, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    // Ends the pull-to-refresh animation on every response, success or failure.
                    mPtrFrameLayout.refreshComplete();
                    // Also after a failed load, so pull-to-refresh can try again.
                    initAdapter();
                    if (result.success) {
                        // Mode 0 resets the page counter only once its page has arrived, so a
                        // failed reload keeps the pages already shown.
                        if (mode == 0) {
                            currentPage = 1;
                        }
                        currentPage++;
                        if (!TextUtils.isEmpty(result.body)) {
                            ArrayList<ProductIdEntity> dataList = new Gson().fromJson(result.body, new TypeToken<ArrayList<ProductIdEntity>>() {
                            }.getType());
                            if (mode == 0) {
                                productIds.clear();
                            }
                            productIds.addAll(dataList);
                            // A full page suggests more may follow: 10 items gives true and 7
                            // gives false. If the last page has exactly 10, one more request is
                            // sent and returns fewer.
                            hasMore = Integer.parseInt(PAGE_SIZE) == (dataList == null ? 0 : dataList.size());
                            productAdapter.notifyDataSetChanged();
                        } else {
                            hasMore = false;
                        }
                        // Ends the footer's loading state, with no error, and tells it whether to
                        // offer another page.
                        mLoadMoreListViewContainer.loadMoreFinish(true, hasMore);
                    } else {
                        ToastUtils.show(getActivity(), result.msg);
                        // A failure shows the server message both as a toast and in the load-more
                        // footer.
                        mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when ReleaseShopActivity, started from onItemClick, returns
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RELEASE: {
                    loadData(false, 0);
                    break;
                }
            }
        }
    }


    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Load-more appends the page at currentPage without the global loading indicator.
        loadData(true, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductIdEntity entity = productIds.get(position);
        Intent intent = new Intent();
        // Passes the goods id as "productid"; the edit's result comes back through
        // onActivityResult with REQUEST_RELEASE.
        intent.putExtra("productid", entity.getGoodsId());
        intent.setClass(getActivity(), ReleaseShopActivity.class);
        startActivityForResult(intent, REQUEST_RELEASE);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks mListView rather than the content passed in, so a pull only starts when the list
        // is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh reloads from page 1 silently; the list is only replaced once the new page
        // arrives.
        loadData(true, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
