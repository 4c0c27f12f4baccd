/*
 * Shows one day's AccountCheckingDetailEntity records in a paged list, lets the user step a day
 * back or forward or pick a date, and reloads from page one whenever the day changes. calendar
 * holds the selected day and currentDate its formatted text, which loadData sends as "sj";
 * pageIndex and hasMore track paging. loadData's callback clears or appends into entities, a list
 * the adapter shares, then tells the load-more footer whether another page may exist.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.AccountCheckingDetailAdapter;
import com.jaldario.merchant.entity.AccountCheckingDetailEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.view.loadmore.LoadMoreContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreHandler;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 对账明细列表，按日期分页加载
 */
public class AccountCheckingDetailActivity extends BaseFragmentActivity implements DatePickerDialog.OnDateSetListener, LoadMoreHandler, PtrHandler {
    public static final String TAG = "AccountCheckingDetailActivity";
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.detail_listView)
    ListView mListView;
    @Bind(R.id.previous_img)
    ImageView mPreviousImg;
    @Bind(R.id.cur_time_tv)
    TextView mCurTimeTv;
    @Bind(R.id.next_img)
    ImageView mNextImg;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptr_classic_frame_layout)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    @Bind(R.id.empty_image)
    ImageView emptyImage;
    /**
     * Selected day; shiftDay and onDateSet change it in place, and onDateChanged formats it into
     * currentDate.
     */
    private Calendar calendar;
    private String currentDate;
    /**
     * Next page to request; loadData resets it to 1 for a reload and raises it only after a
     * successful response.
     */
    private int pageIndex = 1;
    /**
     * Sent as "pagesize" and also parsed back to int to judge whether a full page came back.
     */
    public static final String PAGE_SIZE = "10";
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.account_checking_detail);
        initViews();
        // First load uses the normal loading indicator and starts from page one for today.
        loadData(false, 0);
    }

    public void initViews() {
        calendar = Calendar.getInstance();
        currentDate = InputUtils.dateFormat.format(new Date());
        mCurTimeTv.setText(currentDate);
        mPtrClassicFrameLayout.setPtrHandler(this);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        // The screen opens on today, so stepping forward starts disabled.
        mNextImg.setEnabled(false);
    }

    private AccountCheckingDetailAdapter adapter;
    private ArrayList<AccountCheckingDetailEntity> entities = new ArrayList<>();

    /**
     * Runs after every successful load but builds the adapter only once; later loads just notify
     * it, since it holds the same entities list.
     */
    public void initAdapter() {
        if (adapter == null) {
            emptyImage.setBackgroundResource(R.drawable.empty_account);
            adapter = new AccountCheckingDetailAdapter(this, entities);
            // The list shows emptyImage whenever the adapter has no rows, which can only happen
            // after the first successful load.
            mListView.setEmptyView(emptyImage);
            mListView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.previous_img, R.id.cur_time_tv, R.id.next_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_img:
                shiftDay(-1);
                break;
            case R.id.cur_time_tv:
                showDatePicker();
                break;
            case R.id.next_img:
                shiftDay(1);
                break;
        }
    }

    /**
     * index is a day offset, -1 or 1 from the arrow taps; Calendar.add rolls across month and year
     * ends.
     */
    public void shiftDay(int index) {
        calendar.add(Calendar.DAY_OF_MONTH, index);
        onDateChanged();
    }

    public void onDateChanged() {
        // the "next day" button is only enabled while the selected day lies before today
        if (InputUtils.compareDate(calendar, Calendar.getInstance()) == 0) {
            mNextImg.setEnabled(false);
        } else if (InputUtils.compareDate(calendar, Calendar.getInstance()) < 0) {
            mNextImg.setEnabled(true);
        }
        // currentDate must be updated before loadData, which reads it for the "sj" parameter.
        currentDate = InputUtils.dateFormat.format(calendar.getTime());
        mCurTimeTv.setText(currentDate);
        loadData(false, 0);
    }

    public void showDatePicker() {
        // This local Calendar hides the field, so the picker always opens on today rather than on
        // the selected day.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setShowsDialog(true);
        datePickerDialog.show(getSupportFragmentManager(), "1");
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The clone lets a future date be undone without losing the previously selected day.
        Calendar previous = (Calendar) calendar.clone();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The check compares full timestamps, and on rejection the field is pointed at the clone,
        // so the shown date and list stay unchanged.
        if (calendar.compareTo(Calendar.getInstance()) == 1) {
            calendar = previous;
            ToastUtils.show(this, "所选日期不能大于当前时间");
        } else {
            onDateChanged();
        }
    }

    /**
     * @param silent  true when started by pull-to-refresh or load-more, which show their own indicator
     * @param loadType 0 reloads from the first page, otherwise the next page is appended
     */
    public void loadData(boolean silent, final int loadType) {
        if (loadType == 0) {
            pageIndex = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("pagesize", PAGE_SIZE);
        params.put("sj", currentDate);
        // Pull-to-refresh and load-more show their own progress, so the shared loading indicator
        // is turned off for those calls.
        if (silent) {
            ApiClient.disableLoading();
        }
        ApiClient.postForm(AccountCheckingDetailActivity.this, "/api.php?controller=apisellermoney&action=reconciliation", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // Called on success and on failure, so the pull header always closes.
                mPtrClassicFrameLayout.refreshComplete();
                if (result.success) {
                    // A failed request leaves pageIndex unchanged, so the next load-more asks for
                    // the same page again.
                    pageIndex++;
                    if (loadType == 0) {
                        entities.clear();
                        // A reload replaces the rows, so the list scrolls back to the top.
                        mListView.setSelection(0);
                    }
                    if (TextUtils.isEmpty(result.body)) {
                        hasMore = false;
                    } else {
                        ArrayList<AccountCheckingDetailEntity> temp = new Gson().fromJson(result.body, new TypeToken<ArrayList<AccountCheckingDetailEntity>>() {
                        }.getType());
                        if (temp != null) {
                            entities.addAll(temp);
                        }
                        // A full page implies more may follow: with PAGE_SIZE "10", 10 items gives
                        // hasMore true, 7 gives false, and a null parse counts as 0.
                        hasMore = Integer.parseInt(PAGE_SIZE) == (temp == null ? 0 : temp.size());
                    }
                    initAdapter();
                    adapter.notifyDataSetInvalidated();
                    mLoadMoreListViewContainer.loadMoreFinish(false, hasMore);
                } else {
                    ToastUtils.show(AccountCheckingDetailActivity.this, result.msg);
                    // The footer shows the server message as an error so the user can trigger
                    // load-more again.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(true, 0);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // loadType 1 appends the page at pageIndex instead of resetting to page one.
        loadData(true, 1);
    }
}
