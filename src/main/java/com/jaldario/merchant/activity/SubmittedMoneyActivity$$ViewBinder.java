/*
 * Binds the deposit screen's four views into its fields and routes taps on the read-agreement text
 * to the activity's onClick. The click goes through DebouncingOnClickListener, which filters
 * clicks arriving in quick succession, so a double tap triggers onClick once. unbind nulls the
 * fields but leaves the listener on the view.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class SubmittedMoneyActivity$$ViewBinder<T extends SubmittedMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, because this one view feeds both.
    view = finder.findRequiredView(source, R.id.bond_read_text, "field 'bondReadText' and method 'onClick'");
    target.bondReadText = finder.castView(view, R.id.bond_read_text, "field 'bondReadText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bond_text, "field 'bondText'");
    target.bondText = finder.castView(view, R.id.bond_text, "field 'bondText'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.bondReadText = null;
    target.bondText = null;
    target.titleTv = null;
    target.toolbar = null;
  }
}
