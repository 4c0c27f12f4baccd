/*
 * Shows one type of message as a paged list with pull-to-refresh and load-more, and opens a
 * message's detail when it is tapped. The type comes from the "position" argument, and
 * requestMessages sends it as messtype to the message-list API. The response handler resets or
 * appends to mMessages and updates the paging state. mPage, mHasMore and mMessages are shared by
 * the first load, pull refresh, load-more and the EventBus reload. mRootView is kept when the view
 * is recreated, so list setup and the first request happen only once per instance.
 */
package com.jaldario.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jaldario.merchant.activity.MessageDetailActivity;
import com.jaldario.merchant.adapter.MessageDetailAdapter;
import com.jaldario.merchant.entity.MessageDetail;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageChileFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadMoreHandler, PtrHandler {

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.empty_image)
    ImageView emptyImage;
    /**
     * Page size as a string, sent as pagesize and parsed again to decide whether more pages exist.
     */
    public static final String PAGE_SIZE = "10";
    public MessageDetailAdapter mAdapter;
    private String mMessageType;
    private List<MessageDetail> mMessages = new ArrayList<>();
    /**
     * The next page to request. A reload resets it to 1, and only a successful response raises it,
     * so a failed load-more retries the same page.
     */
    private int mPage = 1;
    private boolean mHasMore = false;
    private View mRootView = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates, binds, reads the type and starts the first load only the first time. Later
        // calls reuse mRootView and just rebind, since unbind in onDestroyView cleared the fields.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message_chile, null);
            ButterKnife.bind(this, mRootView);
            mMessageType = getArguments().getString("position");
            initListView();
            requestMessages(false, 0);
        }
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    public void initListView() {
        // The null-adapter guard makes this body run once, although onCreateView calls it and
        // every successful response calls it again.
        if (mAdapter == null) {
            emptyImage.setBackgroundResource(R.drawable.empty_message);
            mLoadMoreListViewContainer.useDefaultFooter();
            mLoadMoreListViewContainer.setLoadMoreHandler(this);
            mListView.setEmptyView(emptyImage);
            mAdapter = new MessageDetailAdapter(getActivity(), mMessages);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
            mPtrFrameLayout.setPtrHandler(this);
        }
    }

    /**
     * Any post of a MessageChileFragment object on the default bus reaches every registered
     * instance on the main thread, and each instance reloads only if it is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(MessageChileFragment event) {
        reloadIfVisible();
    }

    private void requestMessages(boolean isBackgroundTask, final int action) {
        // Action 0 reloads from page 1; any other value, such as 1 from onLoadMore, requests mPage
        // and appends the results.
        if (action == 0)
            mPage = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("messtype", mMessageType);
        params.put("page", "" + mPage);
        params.put("pagesize", PAGE_SIZE);
        // Only the refresh, load-more and event reloads pass true; the first load from
        // onCreateView does not call disableLoading.
        if (isBackgroundTask)
            ApiClient.disableLoading();
        ApiClient.request(getActivity(), "/ssQueryMessageList/1.0/",
                params, new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result result) {
                        // The response can arrive after onDestroyView has nulled the bound views;
                        // it is dropped then.
                        if (mPtrFrameLayout == null) {
                            return;
                        }
                        mPtrFrameLayout.refreshComplete();
                        if (result.success) {
                            // The page is raised before parsing, so a response whose body fails to
                            // parse still moves on to the next page.
                            mPage++;
                            initListView();
                            if (!TextUtils.isEmpty(result.body)) {
                                try {
                                    String bodyMessage = new JSONObject(result.body).optString("sellermess-list");

                                    if (!TextUtils.isEmpty(bodyMessage)) {
                                        Gson gson = new Gson();
                                        ArrayList<MessageDetail> list = gson.fromJson(bodyMessage, new TypeToken<ArrayList<MessageDetail>>() {
                                        }.getType());
                                        // On a reload, the old list is dropped only after a
                                        // non-empty list string has arrived, so an empty reply
                                        // leaves the old messages on screen.
                                        if (action == 0) {
                                            mMessages.clear();
                                            mListView.setSelection(0);
                                        }
                                        if (list != null)
                                            mMessages.addAll(list);
                                        // More pages are assumed only when a full page came back:
                                        // 10 items gives true, 7 gives false.
                                        mHasMore = (Integer.parseInt(PAGE_SIZE) == (list == null ? 0 : list.size()));
                                        mAdapter.notifyDataSetInvalidated();
                                    } else {
                                        mHasMore = false;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                mHasMore = false;
                            }
                            // This also runs when parsing threw, and then mHasMore keeps its value
                            // from the previous response.
                            mLoadMoreListViewContainer.loadMoreFinish(true, mHasMore);//设置加载更多动画状态

                        } else {
                            ToastUtils.show(getActivity(), result.msg);
                            mLoadMoreListViewContainer.loadMoreError(0, result.msg);//设置加载更多动画状态
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void reloadIfVisible() {
        if (isVisible()) {
            requestMessages(true, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageDetail msg = mMessages.get(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), MessageDetailActivity.class);
        intent.putExtra("message", msg);
        startActivity(intent);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Action 1 appends the page held in mPage.
        requestMessages(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when PtrDefaultHandler finds that mListView cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestMessages(true, 0);
    }
}
