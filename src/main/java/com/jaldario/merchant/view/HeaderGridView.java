/*
 * Adds one full-width header above a grid's items by wrapping the adapter. addHeaderView puts the
 * header in a container, and setAdapter then wraps the caller's adapter in HeaderAdapter.
 * HeaderAdapter puts one row of positions in front: position 0 returns the container, the rest of
 * that row return spacer views, and every later position is shifted back to the wrapped adapter.
 */
package com.jaldario.merchant.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 带头部的 GridView: 头部占据顶部一整行, 即 getNumColumns() 个适配器位置
 * (第一格是头部, 其余是不可点击的空格), 所以原适配器的第 i 项位于 i + getNumColumns().
 */
public class HeaderGridView extends GridView {

    /**
     * Null until addHeaderView runs; setAdapter wraps the adapter only when this is set.
     */
    private FrameLayout headerContainer;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 须在 setAdapter 之前调用
     */
    public void addHeaderView(View header) {
        headerContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 头部横跨整个 GridView 的宽度
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                // Uses the grid's content width (measured width minus horizontal padding) with
                // EXACTLY, so the header spans the whole row rather than one column. Before the
                // grid has a measured width, that value is 0 or less and the incoming spec is used
                // unchanged.
                super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec, heightMeasureSpec);
            }
        };
        headerContainer.addView(header);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter passes through unwrapped, so the grid can still be cleared.
        super.setAdapter(headerContainer == null || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter implements ListAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * The header row takes one position per column, and never fewer than one. Example: 3
         * columns and 5 items give getCount 8, where position 0 is the header, 1 and 2 are
         * spacers, and position 3 maps to item 0.
         */
        private int headerCount() {
            return Math.max(1, getNumColumns());
        }

        @Override
        public int getCount() {
            return adapter.getCount() + headerCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCount() ? null : adapter.getItem(position - headerCount());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCount() ? -1 : adapter.getItemId(position - headerCount());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) return headerContainer;
            if (position < headerCount()) {
                // 头部行的空格, 与头部等高
                return new View(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Spacers take the header's last measured height, so every cell in the
                        // header row has the same height.
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerContainer.getMeasuredHeight());
                    }
                };
            }
            return adapter.getView(position - headerCount(), convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            // ITEM_VIEW_TYPE_IGNORE keeps header-row views out of recycling, so the container and
            // spacers are never handed to the wrapped adapter as convertView.
            return position < headerCount() ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCount());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCount() && adapter.isEnabled(position - headerCount());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            // Never empty, because the header row is present even when the wrapped adapter has no
            // items.
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its change notifications reach the
            // grid, which then rereads the shifted count.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
