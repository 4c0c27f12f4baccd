/*
 * Pages through one of two server lists, chosen once by the "type" extra. Each reply is parsed
 * into its own entity type, appended to the list the adapter was built on, and pageNum is
 * advanced. The load-more container calls onLoadMore at the end of the list, which fetches the
 * next page without the loading dialog. After each page the container is told whether that page
 * was empty and whether it was full.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.MoneyDetailAdapter;
import com.jaldario.merchant.adapter.WithDrawRecordAdapter;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.MoneyDetailEntity;
import com.jaldario.merchant.entity.WithDrawEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.view.loadmore.LoadMoreContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreHandler;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The wallet's transactions, or with "type" 1 its withdrawal records, 10 a page.
 */
public class WalletRecordActivity extends BaseActivity implements LoadMoreHandler {

    private static final int PAGE_SIZE = 10;
    /**
     * Only one of these two lists is filled, whichever matches withdrawRecords.
     */
    private final ArrayList<MoneyDetailEntity> transactions = new ArrayList<>();
    private final ArrayList<WithDrawEntity> withdrawals = new ArrayList<>();
    private boolean withdrawRecords;
    private BaseAdapter adapter;
    private LoadMoreListViewContainer container;
    /**
     * The next page to request, starting at 1. It advances only after a successful reply, so a
     * failed page is requested again on the next load.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_record);
        // Any type other than 1, or none at all, shows transactions.
        withdrawRecords = getIntent().getIntExtra("type", 0) == 1;
        ((TextView) findViewById(R.id.title_tv)).setText(withdrawRecords ? R.string.withdraw_record : R.string.money_detail);
        ListView listView = (ListView) findViewById(R.id.record_list);
        container = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        container.useDefaultFooter();
        container.setLoadMoreHandler(this);
        adapter = withdrawRecords ? new WithDrawRecordAdapter(this, withdrawals) : new MoneyDetailAdapter(this, transactions);
        listView.setEmptyView(findViewById(R.id.empty_image));
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppConfig.PAGE_NUM_PARAM, String.valueOf(pageNum));
        params.put(AppConfig.PAGE_SIZE_PARAM, String.valueOf(PAGE_SIZE));
        // The path follows the mode; both endpoints take the same paging parameters.
        ApiClient.request(this, withdrawRecords ? AppConfig.TAKE_MONEY_LIST_PATH : AppConfig.TRANS_SERIAL_LIST_PATH, params,
                new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result result) {
                        if (!result.success) {
                            ToastUtils.show(WalletRecordActivity.this, result.msg);
                            // Reported to the container with code 0 and the server's message, in
                            // addition to the toast.
                            container.loadMoreError(0, result.msg);
                            return;
                        }
                        pageNum++;
                        List<?> page;
                        if (withdrawRecords) {
                            ArrayList<WithDrawEntity> list = new Gson().fromJson(result.body, new TypeToken<ArrayList<WithDrawEntity>>() {
                            }.getType());
                            withdrawals.addAll(list);
                            page = list;
                        } else {
                            ArrayList<MoneyDetailEntity> list = new Gson().fromJson(result.body, new TypeToken<ArrayList<MoneyDetailEntity>>() {
                            }.getType());
                            transactions.addAll(list);
                            page = list;
                        }
                        adapter.notifyDataSetChanged();
                        // With PAGE_SIZE 10: 10 rows give not empty and full, so more may follow.
                        // 4 rows give not empty and not full. 0 rows give empty.
                        container.loadMoreFinish(page.isEmpty(), page.size() == PAGE_SIZE);
                    }
                });
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Later pages load without the loading dialog; only the first page, from onCreate, shows
        // it.
        ApiClient.disableLoading();
        load();
    }
}
