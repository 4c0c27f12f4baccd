/*
 * Binds AccountCheckingDetailActivity's views into its fields by resource id and sends taps on the
 * previous, date and next controls to its onClick; unbind clears the same eight fields.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T is the activity, so each assignment below writes straight into its package-visible fields.
 */
public class AccountCheckingDetailActivity$$ViewBinder<T extends com.jaldario.merchant.activity.AccountCheckingDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, using the quoted text in
        // the message, so a layout missing one of these views fails at bind time rather than with
        // a later null.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.detail_listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.detail_listView, "field 'mListView'");
        // This one view fills the field and also gets the click listener, which is why its
        // description names both.
        view = finder.findRequiredView(source, R.id.previous_img, "field 'mPreviousImg' and method 'onClick'");
        target.mPreviousImg = finder.castView(view, R.id.previous_img, "field 'mPreviousImg'");
        // DebouncingOnClickListener drops rapid repeat taps before handing the view to onClick,
        // which tells the three controls apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cur_time_tv, "field 'mCurTimeTv' and method 'onClick'");
        target.mCurTimeTv = finder.castView(view, R.id.cur_time_tv, "field 'mCurTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.next_img, "field 'mNextImg' and method 'onClick'");
        target.mNextImg = finder.castView(view, R.id.next_img, "field 'mNextImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.ptr_classic_frame_layout, "field 'mPtrClassicFrameLayout'");
        target.mPtrClassicFrameLayout = finder.castView(view, R.id.ptr_classic_frame_layout, "field 'mPtrClassicFrameLayout'");
        view = finder.findRequiredView(source, R.id.empty_image, "field 'emptyImage'");
        target.emptyImage = finder.castView(view, R.id.empty_image, "field 'emptyImage'");
    }

    @Override
    public void unbind(final T target) {
        // After unbind every bound field is null, so activity code that touches them afterwards
        // gets a NullPointerException.
        target.mTitleTv = null;
        target.mListView = null;
        target.mPreviousImg = null;
        target.mCurTimeTv = null;
        target.mNextImg = null;
        target.mLoadMoreListViewContainer = null;
        target.mPtrClassicFrameLayout = null;
        target.emptyImage = null;
    }
}
