/*
 * Connects the agreements screen's views to its activity. bind casts the title, toolbar and first
 * agreement row into the activity's fields and sends clicks on all three agreement rows to the
 * activity's onClick. unbind clears the three fields.
 */
package com.jaldario.merchant.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class ShopMallMessageActivity$$ViewBinder<T extends ShopMallMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description when the id is absent from the layout being
    // bound.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The first row is both a field and a click target; the other two rows get listeners only, so
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.shangcheng_zhangcheng, "field 'shangchengZhangcheng' and method 'onClick'");
    target.shangchengZhangcheng = finder.castView(view, R.id.shangcheng_zhangcheng, "field 'shangchengZhangcheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shangcheng_xieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shangcheng_yingsi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners are not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.titleTv = null;
    target.shangchengZhangcheng = null;
  }
}
