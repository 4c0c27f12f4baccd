/*
 * Shows a paged list of records for one selected day. The day lives in calendar: the arrows shift
 * it by one day and tapping the date opens a picker. Every change reformats currentDate and
 * reloads page 1. loadData requests rows for currentDate with a page size of 10. The first load,
 * pull-to-refresh and date changes replace the list, while load-more appends the next page. The
 * adapter is created lazily on the first successful response and shares entityList, which is
 * changed in place.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jaldario.merchant.adapter.GeneralizeDetailAdapter;
import com.jaldario.merchant.entity.GeneralizeDetailEntity;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreContainer;
import com.jaldario.merchant.view.loadmore.LoadMoreHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GeneralizeDetailActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, LoadMoreHandler, PtrHandler {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.generalize_detail_list)
    ListView mGeneralizeDetailList;
    @Bind(R.id.previous_img)
    ImageView mPreviousImg;
    @Bind(R.id.cur_time_tv)
    TextView mCurTimeTv;
    @Bind(R.id.next_img)
    ImageView mNextImg;
    @Bind(R.id.load_more_list_view_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @Bind(R.id.ptrFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.empty_image)
    ImageView emptyImage;

    /**
     * Holds the selected day. shiftDate changes it in place, and onDateSet may replace it with a
     * saved copy.
     */
    private Calendar calendar;//日历类

    /**
     * Sent as the "time" parameter. It is kept in step with calendar through refreshDateDisplay.
     */
    private String currentDate;//当前时间
    /**
     * Kept as a string for the request and parsed back to an int to tell whether a batch was full.
     */
    public static final String PAGE_SIZE = "10";
    /**
     * Next page to request. A refresh asks for page 1 and resets it only when that page arrives, so
     * a failed refresh keeps the count of the rows still shown. It advances only after a successful
     * load, so a failed load-more retries the same page.
     */
    private int pageNo = 1;
    /**
     * The same list object is passed to the adapter, so it is cleared and appended to but never
     * reassigned.
     */
    private ArrayList<GeneralizeDetailEntity> entityList = new ArrayList<>();
    /**
     * True only when the last batch held exactly PAGE_SIZE rows. For example, 10 rows gives true
     * and 7 gives false.
     */
    private boolean hasMore;
    private GeneralizeDetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize_detail);
        ButterKnife.bind(this);
        initViews();
        // The first load shows the default spinner (silent false). Pull and load-more pass true because
        // they have their own indicators.
        loadData(false,0);
    }


    private void initViews() {
        mTitleTv.setText(R.string.generalize_detail);
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setLoadMoreHandler(this);
        mPtrFrameLayout.setPtrHandler(this);

        //初始化时间
        calendar = Calendar.getInstance();
        //格式化时间
        currentDate = InputUtils.dateFormat.format(new Date());
        mCurTimeTv.setText(currentDate);

        // The first date shown is today, so moving forward starts disabled.
        mNextImg.setEnabled(false);

    }

    /**
     * Runs on every successful load but builds the adapter only once. The empty image is therefore
     * attached only after the first response.
     */
    private void initAdapter() {
        if (adapter == null) {
            emptyImage.setBackgroundResource(R.drawable.generalize_image);
            adapter = new GeneralizeDetailAdapter(this, entityList);
            mGeneralizeDetailList.setEmptyView(emptyImage);
            mGeneralizeDetailList.setAdapter(adapter);
        }
    }

    @OnClick({R.id.previous_img, R.id.cur_time_tv, R.id.next_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_img: //上一个日期
                shiftDate(-1);
                break;
            case R.id.cur_time_tv:
                showDatePicker();
                break;
            case R.id.next_img: //下一个日期
                shiftDate(1);
                break;
        }
    }


    /**
     * Calendar.add rolls across month and year boundaries, so -1 from the 1st of a month gives the
     * last day of the previous month.
     */
    public void shiftDate(int days) {
        calendar.add(Calendar.DATE, days);
        refreshDateDisplay();
    }

    /**
     * When compareDate returns zero the next arrow is disabled, and when it is negative the arrow
     * is enabled. Any other result leaves the arrow as it was. After that the list reloads from
     * page 1 with the default spinner.
     */
    public void refreshDateDisplay() {
        //判断date
        if (InputUtils.compareDate(calendar, Calendar.getInstance()) == 0) {
            mNextImg.setEnabled(false);
        } else if (InputUtils.compareDate(calendar, Calendar.getInstance()) < 0) {
            mNextImg.setEnabled(true);
        }

        currentDate = InputUtils.dateFormat.format(calendar.getTime());
        mCurTimeTv.setText(currentDate);
        loadData(false,0);

    }

    /**
     * The picker opens on today's date, not on the selected day, because this local calendar hides
     * the field.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.setShowsDialog(true);
        dpd.show(getSupportFragmentManager(), "1");
    }

    /**
     * Mode 0 asks for page 1 whatever pageNo holds, and any other mode asks for pageNo. For
     * example, after two successful loads pageNo is 3, so the next load-more requests page 3.
     */
    private void loadData(boolean silent,final int refreshMode) {
        //初始化页码
        final int page = refreshMode == 0 ? 1 : pageNo; //刷新
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", PAGE_SIZE);
        params.put("time", currentDate);
        if(silent)//取消自动显示旋转加载框
            ApiClient.disableLoading();
        ApiClient.request(this, "/api.php?controller=apispread&action=getSpreadList", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                //结束刷新动画
                mPtrFrameLayout.refreshComplete();
                // refreshComplete runs before this branch, so the pull header stops on failure as
                // well as on success.
                if (result.success) {
                    //加载成功
                    pageNo = page + 1;
                    //刷新时
                    if (refreshMode == 0) {
                        entityList.clear();
                    }
                    ArrayList<GeneralizeDetailEntity> entity;
                    if (!TextUtils.isEmpty(result.body)) {
                        entity = new Gson().fromJson(result.body, new TypeToken<ArrayList<GeneralizeDetailEntity>>() {
                        }.getType());
                        // A null parse result counts as zero rows, so hasMore becomes false and
                        // nothing is added.
                        hasMore = Integer.parseInt(PAGE_SIZE) == (entity == null ? 0 : entity.size());
                        if (entity != null) {
                            entityList.addAll(entity);
                        }
                    } else {//没有数据
                        hasMore = false;
                    }
                    //刷新ListView
                    initAdapter();
                    // The adapter reads entityList directly, so this notification makes it show
                    // the rows that were just cleared or appended.
                    adapter.notifyDataSetInvalidated();
                    //设置是否还有更多数据
                    mLoadMoreListViewContainer.loadMoreFinish(false, hasMore);
                } else {
                    //加载失败
                    ToastUtils.show(GeneralizeDetailActivity.this,result.msg);
                    // Failures from refreshes and date changes also go to the load-more footer,
                    // always with code 0.
                    mLoadMoreListViewContainer.loadMoreError(0, result.msg);
                }
            }
        });


    }


    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        //加载下一页数据
        loadData(true, 1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // A pull starts a refresh only when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mGeneralizeDetailList, header);
    }
    //下拉刷新执行的方法
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        loadData(true,0);
    }

    //日期插件设置监听
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // The copy lets a rejected pick restore the previous day.
        Calendar previous = (Calendar) calendar.clone();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        //判断时间是否大于当前时间
        if (calendar.compareTo(Calendar.getInstance()) == 1) {
            // compareTo also compares time of day, and calendar keeps its earlier clock time.
            // Picking today therefore passes, while picking tomorrow is later than now, so the
            // previous day is restored and a toast is shown.
            calendar = previous;
            ToastUtils.show(GeneralizeDetailActivity.this, "所选日期不能大于当前时间");
        } else {
            refreshDateDisplay();
        }

    }

}
