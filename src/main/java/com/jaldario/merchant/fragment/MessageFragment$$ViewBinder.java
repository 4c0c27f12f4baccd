/*
 * Binds MessageFragment's message_recyclerView into messageRecyclerView, casting it to the field's
 * type, and clears the field on unbind.
 */
package com.jaldario.merchant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.MyRecyclerView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_recyclerView, "field 'messageRecyclerView'");
    target.messageRecyclerView = finder.castView(view, R.id.message_recyclerView, "field 'messageRecyclerView'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView runs this.
   */
  @Override public void unbind(T target) {
    target.messageRecyclerView = null;
  }
}
