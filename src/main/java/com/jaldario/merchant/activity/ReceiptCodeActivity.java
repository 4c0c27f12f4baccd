/*
 * Lets the merchant enter a receipt code. The complete menu item then opens OrderCompleteActivity
 * with that code, but only when it is exactly 12 characters long.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ToastUtils;

public class ReceiptCodeActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.receipt_code_et)
    EditText mReceiptCodeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_code);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.receipt_code);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // menu_complete supplies the action_complete item handled below.
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:
                // Only the length is checked. An entry of exactly 12 characters passes, while one
                // of 11 or 13 characters shows the retry toast and stays on this screen.
                if (mReceiptCodeEt.getText().length() == 12) {
                    Intent intent = new Intent();
                    intent.setClass(this, OrderCompleteActivity.class);
                    // The code travels in the "result" extra. Calling finish() afterwards drops
                    // this screen, so going back from the completion screen skips it.
                    intent.putExtra("result", mReceiptCodeEt.getText().toString());
                    startActivity(intent);
                    finish();

                } else {
                    ToastUtils.show(this, "请验证劵码后重试");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
