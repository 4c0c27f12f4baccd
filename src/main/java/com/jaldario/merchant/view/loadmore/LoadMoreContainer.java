package com.jaldario.merchant.view.loadmore;

/**
 * 支持加载更多的容器, 回调 LoadMoreHandler 时传入
 */
public interface LoadMoreContainer {
}
