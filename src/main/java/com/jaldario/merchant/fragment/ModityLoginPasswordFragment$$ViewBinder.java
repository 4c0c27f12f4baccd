/*
 * Connects ModityLoginPasswordFragment to its layout: bind stores the old, new and confirm
 * password fields and routes taps on submit_btn to the fragment's onClick, and unbind nulls the
 * three fields. findRequiredView and castView throw at bind time if the layout lacks an id or a
 * view has the wrong type.
 */
package com.jaldario.merchant.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldario.merchant.R;

public class ModityLoginPasswordFragment$$ViewBinder<T extends ModityLoginPasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modify_password_old_password, "field 'mModifyPasswordOldPassword'");
        target.mModifyPasswordOldPassword = finder.castView(view, R.id.modify_password_old_password, "field 'mModifyPasswordOldPassword'");
        view = finder.findRequiredView(source, R.id.modify_password_new_password, "field 'mModifyPasswordNewPassword'");
        target.mModifyPasswordNewPassword = finder.castView(view, R.id.modify_password_new_password, "field 'mModifyPasswordNewPassword'");
        view = finder.findRequiredView(source, R.id.modify_password_new_password_confirm, "field 'mModifyPasswordNewPasswordConfirm'");
        target.mModifyPasswordNewPasswordConfirm = finder.castView(view, R.id.modify_password_new_password_confirm, "field 'mModifyPasswordNewPasswordConfirm'");
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        // A second tap that arrives before the main thread re-enables clicks is dropped, so a fast
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mModifyPasswordOldPassword = null;
        target.mModifyPasswordNewPassword = null;
        target.mModifyPasswordNewPasswordConfirm = null;
    }
}
