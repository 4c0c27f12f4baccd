/*
 * Horizontal, scrollable row of text tabs for a ViewPager. It has one tab per page and an
 * indicator bar drawn under the current tab. setViewPager attaches pageListener, and that listener
 * drives the strip. Scroll callbacks update currentPosition and currentOffset, and onDraw uses
 * them to slide the indicator between tabs. Selection callbacks recolour the tabs and scroll the
 * chosen tab to the centre. Every callback is also forwarded to the optional delegate listener.
 * notifyDataSetChanged rebuilds the tabs from the pager's adapter and needs setViewPager to have
 * been called first.
 */
package com.jaldario.merchant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分页标签栏: 每页一个可点击的标签, 标题取自 ViewPager 适配器的 getPageTitle.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * currentPosition and currentOffset follow the finger during a swipe and drive the indicator.
     * selectedPosition changes only when a page is selected and drives the text colours.
     */
    private int currentPosition, selectedPosition;
    private float currentOffset;
    private int indicatorColor = 0xFF666666, underlineColor = 0x1A000000;
    /**
     * A tabBackground of 0 means no background resource is applied.
     */
    private int textColor = 0xFF666666, selectedTextColor = 0xFF666666, tabBackground;
    private final int indicatorHeight, underlineHeight, tabPadding;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stores the page under the left edge and the fraction scrolled toward the next page,
            // then redraws so the indicator moves with the swipe.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            // Scrolls so the tab is centred. Example: strip width 400, tab left 500, tab width 100
            // gives 500 - 150 = 350.
            if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets a few tabs stretch across the whole width. setWillNotDraw(false) is
        // needed because onDraw paints the underline and the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are converted from dp to pixels. At density 2.0 the indicator is 6 px, the
        // underline 2 px and the side padding 32 px; the underline is never thinner than 1 px.
        indicatorHeight = (int) (3 * density);
        underlineHeight = Math.max(1, (int) density);
        tabPadding = (int) (16 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager first, so the old pager no longer drives this strip.
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * 按适配器当前的页数和标题重建标签
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no adapter, the loop builds no tabs and onDraw draws only the underline.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A per-iteration final copy, so each click listener switches to its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // WRAP_CONTENT with weight 1 splits any spare width evenly when the tabs fit. When
            // they don't fit, the tabs keep their natural widths and the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Resynchronises the indicator and the selected colour with the pager's current page after
        // the rebuild.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            // A value of 0 leaves any background a tab already has in place.
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline runs to the wider of the view and the tab row, so it still covers
        // scrolled-in content.
        canvas.drawRect(0, height - underlineHeight, Math.max(getWidth(), tabsContainer.getWidth()), height, paint);
        View tab = tabsContainer.getChildAt(currentPosition);
        // No tab at currentPosition (for example, no pages) means no indicator is drawn.
        if (tab == null) return;
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            // Linear interpolation toward the next tab. Example: tab 1 spans 100 to 200, tab 2
            // spans 200 to 350, offset 0.25, giving 125 to 237.5.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /**
     * @param resId 标签背景资源, 0 表示不设背景
     */
    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabStyles();
    }
}
