/*
 * Shows the user's feedback records as a paged list with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped row. onCreate binds the views and requests page 1. Each response
 * lands in loadRecords' handler, which wires the adapter and handlers on the first success,
 * replaces or extends the shared records list and reports the paging state to the load-more
 * container. A pull reloads page 1, while reaching the end raises pageNum and fetches the next
 * page, so both paths share records, pageNum and hasMore.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.FeedbackRecordAdapter;
import com.jaldario.merchant.entity.FeedbackRecordEntity;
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
 * 功能描述：反馈记录
 */

public class FeedbackRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreHandler,PtrHandler{
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.feedback_record_list)
    ListView feedbackRecordList;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.empty_image)
    ImageView mEmptyImage;

    //每页数量
    public static final String pageSize = "20";
    /**
     * Owned by this activity and handed to the adapter, so rows are changed in place and then
     * announced with notifyDataSetChanged.
     */
    private ArrayList<FeedbackRecordEntity> records = new ArrayList<>();
    private FeedbackRecordAdapter adapter;
    /**
     * Pages start at 1. onLoadMore raises this before requesting, and a refresh resets it to 1 once
     * page 1 has arrived, so a failed refresh keeps the count of the rows still shown.
     */
    private int pageNum = 1;
    /**
     * True only when the last successful page came back full; the load-more container uses it to
     * decide whether another page may be requested.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record);
        ButterKnife.bind(this);
        titleTv.setText(R.string.feedback_record);
        loadRecords(false, 0);
    }

    /**
     * The body runs only once, on the first successful response. Before any success the list has
     * no adapter, and neither pull-to-refresh nor load-more is wired to this activity.
     */
    private void setupAdapter() {
        if (adapter == null) {
            mEmptyImage.setBackgroundResource(R.drawable.no_feedback);
            adapter = new FeedbackRecordAdapter(this, records);
            feedbackRecordList.setEmptyView(mEmptyImage);
            feedbackRecordList.setAdapter(adapter);
            feedbackRecordList.setOnItemClickListener(this);
            loadMoreListViewContainer.setLoadMoreHandler(this);
            ptrFrameLayout.setPtrHandler(this);
        }
    }

    /**
     * 请求/usGetInsertUsFeedback/1.0/
     * 获取记录列表
     */
    public void loadRecords(boolean silent, final int isAppend) {
        if (silent) {
            ApiClient.disableLoading();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        // A full reload always asks for page 1; an append uses pageNum, which onLoadMore has
        // already raised.
        map.put("pageNum",(isAppend == 0 ? 1 : pageNum)+"");
        map.put("pageSize",pageSize);

        ApiClient.request(this, "/usGetInsertUsFeedback/1.0/", map, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                ptrFrameLayout.refreshComplete();
                if (result.success) {
                    setupAdapter();
                    ArrayList<FeedbackRecordEntity> list = new Gson().fromJson(result.body, new TypeToken<ArrayList<FeedbackRecordEntity>>() {
                    }.getType());
                    // A page exactly as long as pageSize suggests there may be another one: 20
                    // rows gives true, while 7 rows or a null body gives false.
                    hasMore = Integer.parseInt(pageSize) == (list == null ? 0 : list.size());

                    // Old rows are discarded only after the new page has arrived, so a failed
                    // reload leaves them on screen.
                    if (isAppend == 0) {
                        pageNum = 1;
                        records.clear();
                    }
                    if (list != null && list.size() > 0) {
                        records.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(FeedbackRecordActivity.this, result.msg);
                    if (!"1".equals(result.data.get("pageNum"))){
                        pageNum--;
                    }
                    loadMoreListViewContainer.loadMoreError(0, result.msg);
                }
                // Runs after both branches, so the container always learns that loading ended;
                // after a failure hasMore keeps its value from the last success.
                loadMoreListViewContainer.loadMoreFinish(true, hasMore);
            }
        });
    }

    /**
     * 点击记录
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(FeedbackRecordActivity.this, FeedbackDetailActivity.class);
        intent.putExtra("data", records.get(position));
        startActivity(intent);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(LoadMoreContainer container) {
        pageNum ++;
        loadRecords(true, 1);
    }

    /**
     * 判断是否需要下拉
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the list is scrolled to its top, checked on
        // feedbackRecordList rather than on the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, feedbackRecordList, header);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadRecords(true, 0);
    }
}
