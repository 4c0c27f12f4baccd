/*
 * Fetches the bank list once in onCreate and returns the tapped bank to the caller as the activity
 * result. The click handler reads banks by position. The reply replaces that list before the
 * adapter is created with it, so positions index the same data the rows show.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.BankNameAdapter;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.BankNameEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Picks the bank of a card: returns "bankName", "bankId" and its logo as "img".
 */
public class BankNameActivity extends BaseActivity {

    /**
     * Starts empty and is replaced by the reply rather than filled, which is why it is not final.
     */
    private ArrayList<BankNameEntity> banks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_name);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.select_bank);
        final ListView listView = (ListView) findViewById(R.id.bank_name_list);
        // Set before any adapter exists. Taps can only arrive after the reply installs one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankNameEntity bank = banks.get(position);
                Intent data = new Intent();
                data.putExtra("bankName", bank.getBankName());
                data.putExtra("bankId", bank.getBankId());
                data.putExtra("img", bank.getBankMinPic());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        ApiClient.request(this, AppConfig.BANK_INFO_LIST_PATH, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // This new list object is the one handed to the adapter below, so a clicked
                    // position indexes the same entries.
                    banks = new Gson().fromJson(result.body, new TypeToken<ArrayList<BankNameEntity>>() {
                    }.getType());
                    listView.setAdapter(new BankNameAdapter(BankNameActivity.this, banks, AppConfig.NO_SELECTION));
                } else {
                    // On failure no adapter is set, the screen stays open and the server's message
                    // is shown.
                    ToastUtils.show(BankNameActivity.this, result.msg);
                }
            }
        });
    }
}
