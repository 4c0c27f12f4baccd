/*
 * Connects the settings screen's views to its activity. bind looks up each view by id in the
 * source, casts four of them into the activity's fields, and gives seven of them a debouncing
 * click listener that calls the activity's onClick. unbind clears those four fields again. bind
 * must run before the activity touches any of those fields.
 */
package com.jaldario.merchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id
    // listed here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.version_value, "field 'mVersionValue'");
    target.mVersionValue = finder.castView(view, R.id.version_value, "field 'mVersionValue'");
    view = finder.findRequiredView(source, R.id.voice_switch, "field 'mVoiceSwitch' and method 'onClick'");
    target.mVoiceSwitch = finder.castView(view, R.id.voice_switch, "field 'mVoiceSwitch'");
    // The voice switch is both a field and a click target, so the same view gets its listener
    // right after the cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cache_value, "field 'mCacheValue'");
    target.mCacheValue = finder.castView(view, R.id.cache_value, "field 'mCacheValue'");
    // From here on the views are only click targets and no field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.update_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.password_manager, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.help_center, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_cache_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_out, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mVersionValue = null;
    target.mVoiceSwitch = null;
    target.mCacheValue = null;
  }
}
