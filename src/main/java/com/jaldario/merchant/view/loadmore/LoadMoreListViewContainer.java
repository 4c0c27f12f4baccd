/*
 * Wraps the first AbsListView child and asks LoadMoreHandler for another page when the list comes
 * to rest on its last row, or when the footer is tapped. The loading, hasMore and error flags gate
 * each request. The owner must answer each onLoadMore with loadMoreFinish or loadMoreError; until
 * it does, loading stays true and loadMore ignores further triggers.
 */
package com.jaldario.merchant.view.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.merchant.R;

/**
 * 包住布局中的列表 (第一个 AbsListView 子控件): 列表滚到最后一项且还有更多时, 或点击底部栏时, 加载下一页.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private AbsListView listView;
    private TextView footer;
    private LoadMoreHandler handler;
    /**
     * All start false, so scrolling triggers nothing until loadMoreFinish reports hasMore true for
     * the first page.
     */
    private boolean loading, hasMore, error;

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stops at the first AbsListView found. The layout must contain one, because the listener
        // is attached right after.
        for (int i = 0; i < getChildCount() && listView == null; i++) {
            if (getChildAt(i) instanceof AbsListView) listView = (AbsListView) getChildAt(i);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only an idle list with its last row visible loads more. The count includes
                // footer views, so the default footer itself has to come into view.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1 && hasMore && !error) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 给列表加上默认的底部栏, 点击它加载更多或重试
     */
    public void useDefaultFooter() {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new TextView(getContext());
        footer.setId(R.id.load_more_footer);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(padding, padding, padding, padding);
        footer.setTextColor(Color.GRAY);
        footer.setText(R.string.load_more_click);
        // Hidden until the first loadMoreFinish or loadMoreError shows it.
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an error, a tap retries even if hasMore is false.
                if (hasMore || error) loadMore();
            }
        });
        ((ListView) listView).addFooterView(footer, null, false);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    private void loadMore() {
        // Drops repeat triggers while a request is outstanding, and drops every trigger when no
        // handler is set.
        if (loading || handler == null) return;
        loading = true;
        error = false;
        if (footer != null) footer.setText(R.string.load_more_loading);
        handler.onLoadMore(this);
    }

    /**
     * 一页加载完成
     *
     * @param emptyResult 本次结果是否为空
     * @param hasMore     是否还有下一页
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        error = false;
        this.hasMore = hasMore;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
            footer.setText(hasMore ? R.string.load_more_click : R.string.load_more_no_more);
        }
    }

    /**
     * Sets error, which blocks scroll-triggered loads until the footer is tapped or loadMoreFinish
     * clears it.
     */
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        error = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
            footer.setText(R.string.load_more_error);
        }
    }
}
