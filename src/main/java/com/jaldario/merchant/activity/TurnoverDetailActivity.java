/*
 * Shows one day's turnover records in a paged list. The chosen day is kept in calendar and,
 * formatted, in currentDate. The arrows, the date picker and the first load all end in
 * loadTurnovers, which posts page, pagesize and that date. On success it fills the shared entities
 * list behind the adapter. A reload (loadType 0) restarts at page 1 and clears the list, while the
 * load-more footer appends the next page until a short page sets hasMore to false. The next arrow
 * is disabled whenever compareDate reports the shown day equals today.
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
import com.jaldario.merchant.adapter.TurnoverDetailAdapter;
import com.jaldario.merchant.entity.TurnoverDetailEntity;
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

public class TurnoverDetailActivity extends BaseActivity  implements PtrHandler,LoadMoreHandler,DatePickerDialog.OnDateSetListener {

    /**
     * Sent as pagesize, and also parsed to tell a full page from the last one.
     */
    public static final String PAGE_SIZE = "10";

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

    private TurnoverDetailAdapter adapter;
    private Calendar calendar;
    private String currentDate;
    /**
     * Page to request next; it is set to 1 before a reload and raised by one after each successful
     * response.
     */
    private int pageNumber = 1;
    /**
     * Backing list handed to the adapter; loadTurnovers clears it and appends to it in place.
     */
    private ArrayList<TurnoverDetailEntity> entities = new ArrayList<>();
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.turnover_detail);
        initView();
        // Must run after initView, which sets currentDate; that value is sent as "sj".
        loadTurnovers(false, 0);
    }

    public void initView() {
        calendar = Calendar.getInstance();
        currentDate = InputUtils.dateFormat.format(new Date());
        mCurTimeTv.setText(currentDate);

        mPtrClassicFrameLayout.setPtrHandler(this);
        //加载更多
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);

        // The screen starts on today, so the next arrow stays unusable until the user moves back
        // at least one day.
        mNextImg.setEnabled(false);
    }

    /**
     * Builds the adapter on the first successful response only. The empty image becomes the list's
     * empty view only after data has arrived, so it does not show during the first request.
     */
    public void ensureAdapter() {
        if (adapter == null) {
            emptyImage.setBackgroundResource(R.drawable.empty_turnover);
            adapter = new TurnoverDetailAdapter(this, entities);
            mListView.setEmptyView(emptyImage);
            mListView.setAdapter(adapter);
        }
    }
    @OnClick({R.id.previous_img, R.id.cur_time_tv, R.id.next_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_img:
                shiftDate(-1);
                break;
            case R.id.cur_time_tv:
                showDatePicker();
                break;
            case R.id.next_img:
                shiftDate(1);
                break;
        }
    }

    public void shiftDate(int amount) {
        // Calendar.add rolls over months and years; for example, stepping back one day from the
        // first of a month gives the last day of the previous month.
        calendar.add(Calendar.DATE, amount);
        showSelectedDay();
    }

    public void showSelectedDay() {
        // When compareDate reports a day later than today, neither branch runs and the next arrow
        // keeps its current state.
        if (InputUtils.compareDate(calendar, Calendar.getInstance()) == 0) {
            mNextImg.setEnabled(false);
        } else if (InputUtils.compareDate(calendar, Calendar.getInstance()) < 0) {
            mNextImg.setEnabled(true);
        }
        currentDate = InputUtils.dateFormat.format(calendar.getTime());
        mCurTimeTv.setText(currentDate);

        // Every day change reloads from page 1 for the new currentDate.
        loadTurnovers(false, 0);
    }

    public void showDatePicker() {
        Calendar today = Calendar.getInstance();
        // The picker always opens on today's date, not on the day currently shown.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setShowsDialog(true);
        datePickerDialog.show(getSupportFragmentManager(), "1");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // work on a copy so a rejected date does not move the shown one
        Calendar picked = (Calendar) calendar.clone();
        picked.set(Calendar.YEAR, year);
        picked.set(Calendar.MONTH, month);
        picked.set(Calendar.DAY_OF_MONTH, day);

        // picked keeps calendar's time of day, so this check compares full instants.
        // Calendar.compareTo returns 1 only when picked lies after now.
        if (picked.compareTo(Calendar.getInstance()) == 1) { // greater than
            ToastUtils.show(this, "所选日期不能大于当前时间");
        } else {
            // Only an accepted date replaces the shown calendar. showSelectedDay then updates the
            // label and arrows and reloads.
            calendar = picked;
            showSelectedDay();
        }
    }

    // loadType 0 reloads from the first page, any other value appends the next page
    public void loadTurnovers(boolean silent, final int loadType){
        // Only a reload resets the page; an append keeps pageNumber where the last successful
        // response left it.
        if (loadType == 0) {
            pageNumber = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + pageNumber);
        params.put("pagesize", PAGE_SIZE);
        params.put("sj", currentDate);

        // Pull refresh and load more pass silent as true, so disableLoading is called before their
        // requests; the first load and day changes pass false.
        if (silent) ApiClient.disableLoading();
        ApiClient.request(this, "/api.php?controller=apisellermoney&action=turnover", 1,
                params, new ApiClient.ResultHandler() {

                    @Override
                    public void onResult(ApiClient.Result result) {
                        if (result.success) {
                            // Raised only on success, so after a failure the same page is
                            // requested again.
                            pageNumber++;

                            // The clear happens when the reply arrives, so the old rows stay
                            // visible while a reload is pending.
                            if (loadType == 0) {
                                entities.clear();
                                mListView.setSelection(0);
                            }

                            if (!TextUtils.isEmpty(result.body)) {
                                Gson gson = new Gson();
                                ArrayList<TurnoverDetailEntity> list = gson.fromJson(result.body, new TypeToken<ArrayList<TurnoverDetailEntity>>() {
                                }.getType());
                                if (list != null) {
                                    entities.addAll(list);
                                }

                                // A full page means more may follow. For example, 10 rows gives
                                // hasMore true and 7 rows gives false, and a null parse counts as
                                // 0 rows.
                                hasMore = Integer.parseInt(PAGE_SIZE) == (list == null ? 0 : list.size());
                            } else {
                                hasMore = false;
                            }
                            ensureAdapter();
                            adapter.notifyDataSetInvalidated();
                            mLoadMoreListViewContainer.loadMoreFinish(false, hasMore);
                        } else {
                            ToastUtils.show(TurnoverDetailActivity.this, result.msg);
                            // Reports the failure to the footer; pageNumber is unchanged, so the
                            // next load more retries the same page.
                            mLoadMoreListViewContainer.loadMoreError(0,result.msg);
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
        loadTurnovers(true, 0);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadTurnovers(true, 1);
    }
}
