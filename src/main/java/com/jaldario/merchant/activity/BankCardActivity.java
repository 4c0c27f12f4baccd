/*
 * Loads the merchant's cards into a list whose adapter is built on the banks list, and fetches the
 * binding status alongside in the same load. The edit button toggles deleteMode on the adapter. A
 * delete asks for the trade password through DeleteCardDialog, removes the card on the server,
 * then drops the same position from the adapter. Coming back from the add form with result code
 * 100 repeats both requests.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.AddBankAdapter;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.BankEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BottomPopupWindow;
import com.jaldario.merchant.utils.DeleteCardDialog;
import com.jaldario.merchant.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The merchant's bank cards: delete mode removes one after the trade password, "add" opens the
 * binding form. The binding status goes to MyApplication.bankCardStatus, where that form reads it.
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handed to the adapter at creation. requestDeleteCode reads the card id from it by row
     * position, so its order must match the rows shown.
     */
    private final ArrayList<BankEntity> banks = new ArrayList<>();
    private AddBankAdapter adapter;
    private TextView editTv;
    /**
     * Toggled by the edit button. It is kept in step with the adapter's mode and the button text:
     * complete while on, manage while off.
     */
    private boolean deleteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.my_bank_card);
        editTv = (TextView) findViewById(R.id.bank_card_edit);
        editTv.setOnClickListener(this);
        findViewById(R.id.add_bank_card).setOnClickListener(this);
        adapter = new AddBankAdapter(this, banks);
        ListView listView = (ListView) findViewById(R.id.bank_card_list);
        // Shown while the list has no rows, for example before the first reply or when the
        // merchant has no card.
        listView.setEmptyView(findViewById(R.id.bank_card_empty));
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        ApiClient.request(this, AppConfig.MY_BANK_CARD_LIST_PATH, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // Cleared before adding, so a reload after binding a card replaces the rows
                    // instead of appending a second copy.
                    adapter.clearBanks();
                    // The body is parsed as a JSON array of BankEntity through a TypeToken,
                    // because a plain generic list type carries no element type at run time.
                    adapter.addBanks(new Gson().<ArrayList<BankEntity>>fromJson(result.body, new TypeToken<ArrayList<BankEntity>>() {
                    }.getType()));
                } else {
                    ToastUtils.show(BankCardActivity.this, result.msg);
                }
            }
        });
        // The binding-info request that follows goes without the loading dialog; the card list
        // request above keeps it.
        ApiClient.disableLoading();
        ApiClient.request(this, AppConfig.BINDING_INFO_PATH, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                try {
                    // result.success is not checked here: the status is read from whatever body
                    // arrives. A body that is not a JSON object sets it to null, and an object
                    // without "status" gives optString's default.
                    MyApplication.bankCardStatus = new JSONObject(result.body).optString("status");
                } catch (JSONException e) {
                    MyApplication.bankCardStatus = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the add button comes from the edit button, the only other view
        // given this listener.
        if (v.getId() == R.id.add_bank_card) {
            startActivityForResult(new Intent(this, AddBankCardActivity.class), 1);
        } else {
            deleteMode = !deleteMode;
            editTv.setText(deleteMode ? R.string.complete : R.string.manage);
            adapter.setDeleteMode(deleteMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code this screen reacts to from the add form. Any other code, a cancel
        // included, leaves the list as it is, and the request code is not checked.
        if (resultCode == 100) {
            load();
        }
    }

    /** Removes the card at position once the trade password is confirmed. */
    public void requestDeleteCode(final int position) {
        DeleteCardDialog.showDeleteBankCardDialog(this, new DeleteCardDialog.PasswordConfirmListener() {
            @Override
            public void onPasswordConfirmed(String payPass, BottomPopupWindow popupWindow) {
                HashMap<String, String> params = new HashMap<>();
                // position is fixed when the dialog opens, so it indexes banks as the list stood
                // at that moment.
                params.put("cardId", banks.get(position).getCardId());
                params.put("pwd", d.c(payPass));
                ApiClient.request(BankCardActivity.this, AppConfig.REMOVE_BANK_CARD_PATH, params, new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result result) {
                        if (result.success) {
                            // Removed locally by the same position instead of reloading, so the
                            // list updates without another request.
                            adapter.removeBank(position);
                            adapter.notifyDataSetChanged();
                            ToastUtils.show(BankCardActivity.this, "删除成功");
                        } else {
                            ToastUtils.show(BankCardActivity.this, result.msg);
                        }
                    }
                });
            }
        }, "请输入交易密码", true);
    }
}
