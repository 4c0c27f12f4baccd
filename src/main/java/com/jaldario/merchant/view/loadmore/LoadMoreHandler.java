/*
 * Callback that fetches the next page; the container passes itself in.
 */
package com.jaldario.merchant.view.loadmore;

public interface LoadMoreHandler {

    /**
     * 列表滚到底部或点击底部"加载更多"时调用
     */
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
