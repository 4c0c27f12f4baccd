/*
 * Renders the wallet JSON into the groups and children the adapter was built on, clearing and
 * refilling them in place each time. The first render uses the "data" extra; onRestart fetches the
 * same data without the loading dialog and renders again. Group clicks open reconciliation,
 * withdrawal, withdrawal records or bank cards. Withdrawal first fetches the seller's account and
 * passes it on as "data". Child clicks open the turnover, promotion or transaction details.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.adapter.MyWalletExpandableAdapter;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.MyGroupData;
import com.jaldario.merchant.entity.MyWallerChildData;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet: turnover and promotion accounts with their amounts, then rows for reconciliation,
 * withdrawal, withdrawal records and bank cards. "data" is the body of /atsWalletDetailOrRental/1.0/;
 * coming back to the screen reloads it.
 */
public class WalletActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {

    /**
     * One icon per group row, indexed like wallet_groups; that array must hold no more than six
     * titles.
     */
    private static final int[] ICONS = {R.drawable.wallet_turnover, R.drawable.wallet_spread, R.drawable.wallet_checking,
            R.drawable.wallet_withdraw, R.drawable.wallet_record, R.drawable.wallet_bank};
    private final List<MyGroupData> groups = new ArrayList<>();
    /**
     * Keyed by group position. Only groups 0 (turnover) and 1 (promotion) get children.
     */
    private final Map<Integer, ArrayList<MyWallerChildData>> children = new HashMap<>();
    private MyWalletExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.my_wallet);
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.wallet_list);
        adapter = new MyWalletExpandableAdapter(this, groups, children);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        findViewById(R.id.wallet_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletActivity.this, WebViewActivity.class);
                // The help page URL is the center base URL plus the help path, passed under
                // "result".
                intent.putExtra("result", AppConfig.CENTER_BASE_URL + AppConfig.WALLET_HELP_PATH);
                startActivity(intent);
            }
        });
        // A missing or malformed extra makes showWallet return early, leaving the list empty until
        // a reload on return.
        showWallet(getIntent().getStringExtra("data"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A failed refresh is ignored and the rows already shown stay.
        ApiClient.disableLoading();
        ApiClient.request(this, AppConfig.WALLET_DETAIL_PATH, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    showWallet(result.body);
                }
            }
        });
    }

    private void showWallet(String json) {
        JSONObject wallet;
        try {
            wallet = new JSONObject(json);
        } catch (JSONException e) {
            // Bad JSON keeps the previous rows, because groups and children are cleared only after
            // parsing succeeds.
            return;
        }
        String[] titles = getResources().getStringArray(R.array.wallet_groups);
        String[] accounts = getResources().getStringArray(R.array.wallet_accounts);
        // transNoRead supplies the count for both group 0 and the jfAmount child; optInt gives 0
        // when the key is missing.
        int transNoRead = wallet.optInt("transNoRead");
        groups.clear();
        children.clear();
        for (int i = 0; i < titles.length; i++) {
            // Counts: group 0 gets transNoRead, group 4 gets withdrawNoRead, and every other group
            // gets 0.
            groups.add(new MyGroupData(ICONS[i], titles[i], i == 0 ? transNoRead : i == 4 ? wallet.optInt("withdrawNoRead") : 0));
        }
        ArrayList<MyWallerChildData> turnover = new ArrayList<>();
        // Amounts are shown as the strings the server sent, with no formatting here.
        turnover.add(new MyWallerChildData(accounts[0], wallet.optString("amount"), 0));
        turnover.add(new MyWallerChildData(accounts[1], wallet.optString("jfAmount"), transNoRead));
        ArrayList<MyWallerChildData> spread = new ArrayList<>();
        spread.add(new MyWallerChildData(accounts[2], wallet.optString("spreadAmount"), 0));
        children.put(0, turnover);
        children.put(1, spread);
        // The adapter was built on these collections, so they are refilled in place rather than
        // replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so these groups never expand. Groups 0 and 1 fall to
        // default and expand to show their accounts.
        switch (groupPosition) {
            case 2:
                startActivity(new Intent(this, AccountCheckingDetailActivity.class));
                return true;
            case 3:
                // The withdrawal screen opens only after the account arrives; a failure shows the
                // message and stays here.
                ApiClient.request(this, AppConfig.GET_ACCOUNT_BY_SELLER_PATH, new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result result) {
                        if (result.success) {
                            startActivity(new Intent(WalletActivity.this, WithdrawApplyActivity.class).putExtra("data", result.body));
                        } else {
                            ToastUtils.show(WalletActivity.this, result.msg);
                        }
                    }
                });
                return true;
            case 4:
                // type 1 makes WalletRecordActivity list withdrawal records.
                startActivity(new Intent(this, WalletRecordActivity.class).putExtra("type", 1));
                return true;
            case 5:
                startActivity(new Intent(this, BankCardActivity.class));
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group 1's only child is the promotion account. In group 0, child 0 (amount) opens
        // turnover details and child 1 (jfAmount) opens the transaction list.
        if (groupPosition == 1) {
            startActivity(new Intent(this, GeneralizeDetailActivity.class));
        } else if (childPosition == 0) {
            startActivity(new Intent(this, TurnoverDetailActivity.class));
        } else {
            startActivity(new Intent(this, WalletRecordActivity.class));
        }
        return true;
    }
}
