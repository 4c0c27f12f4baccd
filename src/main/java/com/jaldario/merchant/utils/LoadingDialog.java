/*
 * A progress dialog that the user cannot cancel, built from the LoadingDialog style and the
 * dialog_loading layout.
 */
package com.jaldario.merchant.utils;

import android.app.Dialog;
import android.content.Context;

import com.jaldario.merchant.R;

/**
 * A small spinner shown while a request runs. Back does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        // Neither back nor a touch outside dismisses it, so the caller must call dismiss when the
        // request ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
