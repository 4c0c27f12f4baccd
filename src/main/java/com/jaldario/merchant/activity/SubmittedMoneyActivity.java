/*
 * Shows the deposit amount passed in by the caller and opens the deposit agreement page on
 * request. onCreate inflates the layout and binds the views before showDeposit reads the money
 * extra, so the text views exist when it writes to them; tapping the agreement text starts
 * WebViewActivity with the page address in an extra.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;

/**
 * 入驻提交保证金.
 */

public class SubmittedMoneyActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.bond_read_text)
    TextView bondReadText;
    @Bind(R.id.bond_text)
    TextView bondText;
    private String money;//保证金金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted);
        ButterKnife.bind(this);
        showDeposit();
    }

    private void showDeposit() {
        titleTv.setText("提交保证金");
        Intent intent = getIntent();
        // Without a money extra this is null, and the concatenation below shows "¥null".
        money = intent.getStringExtra("money");
        bondText.setText("¥" + money);
    }

    @OnClick({R.id.bond_read_text})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bond_read_text:
                Intent web = new Intent(SubmittedMoneyActivity.this, WebViewActivity.class);
                // The page address travels under the extra key result, which WebViewActivity
                // reads.
                web.putExtra("result", "https://center.shop.example/view/agreement/bzBankA613.html");
                startActivity(web);
                break;

        }
    }
}
