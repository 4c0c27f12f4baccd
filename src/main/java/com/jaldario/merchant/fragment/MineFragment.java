/*
 * Shows the "mine" tab: shop photo, name and description, the amount and jifen figures, and rows
 * that open other screens. Shop details come from the cached person info on MyApplication when it
 * holds a shop name, and otherwise from the /msGetInfo/1.0/ request. The two figures come from
 * /atsDisposableTurnover/1.0/ and reload when the fragment resumes on the last tab or is unhidden.
 * The wallet and deposit rows make a request first and choose or fill the next screen from its
 * reply. Returning from MyShopActivity with RESULT_OK reloads the shop details.
 */
package com.jaldario.merchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.CommitBondActivity;
import com.jaldario.merchant.activity.FeedbackActivity;
import com.jaldario.merchant.activity.GeneralizeTypeActivity;
import com.jaldario.merchant.activity.MainActivity;
import com.jaldario.merchant.activity.MyShopActivity;
import com.jaldario.merchant.activity.SettingActivity;
import com.jaldario.merchant.activity.ShopMallMessageActivity;
import com.jaldario.merchant.activity.ShopSettingActivity;
import com.jaldario.merchant.activity.SubmittedMoneyActivity;
import com.jaldario.merchant.activity.WalletActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.view.RoundForImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    /**
     * onActivityResult reloads the shop details only for this request code together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_MY_SHOP = 1001;

    @Bind(R.id.shop_photo) RoundForImageView mShopPhoto;
    @Bind(R.id.shop_name) TextView mShopName;
    @Bind(R.id.shop_description) TextView mShopDescription;
    @Bind(R.id.money_value) TextView mMoneyValue;
    @Bind(R.id.jifen_value) TextView jifenValue;

    private MainActivity mMainActivity;
    /**
     * Stays true until the first successful balance load; while it is true, loadBalance does not
     * call ApiClient.disableLoading.
     */
    private boolean mFirstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity; onResume reads its current tab
        // and tab layout through this field.
        mMainActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // Only the shop details are filled here; the two figures wait for onResume or
        // onHiddenChanged.
        refreshShopInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance only when getCurrentTab() returns the last tab index. With 4
        // tabs that index is 3.
        if (mMainActivity.getCurrentTab() == mMainActivity.mTabLayout.getTabCount() - 1) {
            loadBalance();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not go through onResume, so both the figures and the shop
        // details are reloaded here.
        if (!hidden) {
            loadBalance();
            refreshShopInfo();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Asks /msAmount/1.0/ for the deposit state and opens SubmittedMoneyActivity when isPayDeposit
     * is "1", otherwise CommitBondActivity, passing deposit as the "money" extra to either.
     * optString returns "" for a missing key, so a reply without isPayDeposit leads to
     * CommitBondActivity.
     */
    private void openDepositPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        ApiClient.request(getActivity(), "/msAmount/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.body);
                        //1 表示已缴纳保证金
                        String isPayDeposit = jsonObject.optString("isPayDeposit");
                        String deposit = jsonObject.optString("deposit");
                        Intent intent = new Intent();
                        intent.putExtra("money", deposit);
                        if ("1".equals(isPayDeposit)) {
                            intent.setClass(getActivity(), SubmittedMoneyActivity.class);
                        } else {
                            intent.setClass(getActivity(), CommitBondActivity.class);
                        }
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request shows the server's message and opens no screen.
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    /**
     * Sets amount into mMoneyValue and jfAmount into jifenValue; a missing key gives empty text
     * because optString returns "". A failed request leaves both views unchanged and shows
     * result.msg.
     */
    public void loadBalance() {
        // disableLoading is called only once a load has succeeded; a failed reply keeps mFirstLoad
        // true, so the next call behaves like the first.
        if(!mFirstLoad) {
            ApiClient.disableLoading();
        }
        ApiClient.request(getActivity(), "/atsDisposableTurnover/1.0/", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    mFirstLoad = false;
                    try {
                        String amount = new JSONObject(result.body).optString("amount");
                        mMoneyValue.setText(amount);
                        String jifen = new JSONObject(result.body).optString("jfAmount");
                        jifenValue.setText(jifen);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    /**
     * Uses the cached person info only when it exists and has a non-empty shop name, and otherwise
     * calls loadShopInfo. That method fills the views but does not write to the cache, so the
     * fallback request repeats on every refresh.
     */
    public void refreshShopInfo() {
        if (MyApplication.getInstance().getPersonInfo() != null && !TextUtils.isEmpty(MyApplication.getInstance().getPersonInfo().getShopName())) {
            // The image URL gets the same query suffix that loadShopInfo appends to headIco.
            BitmapUtils.displayUrl(MyApplication.getInstance().getPersonInfo().getImg() + "?x-oss-process=image/resize,h_160", mShopPhoto);
            mShopName.setText(MyApplication.getInstance().getPersonInfo().getShopName());
            mShopDescription.setText(MyApplication.getInstance().getPersonInfo().getSellerBrief());
        } else {
            loadShopInfo();
        }
    }

    @OnClick({R.id.setting,  R.id.hellp, R.id.my_profile_layout, R.id.wallet_layout, R.id.generalize_layout, R.id.business_setting_layout, R.id.feed_back_layout, R.id.bond_layout,R.id.zhangcheng_layout})
    public void onClick(View view) {
        // Three rows return early because they start their own screen: my_profile_layout waits for
        // a result, while wallet_layout and bond_layout first make a request. The other rows set
        // intent and share the startActivity at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.hellp:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("result", "https://help.example/view/apphelp/businessAppHelpWord.html");
                break;
            case R.id.setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.my_profile_layout:
                intent = new Intent(getActivity(), MyShopActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MY_SHOP);
                return;
            case R.id.wallet_layout:
                openWallet();
                return;
            case R.id.generalize_layout:
                intent = new Intent(getActivity(), GeneralizeTypeActivity.class);
                break;
            case R.id.business_setting_layout:
                intent = new Intent(getActivity(), ShopSettingActivity.class);
                break;
            case R.id.feed_back_layout:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.bond_layout:
                openDepositPage();
                return;
            case R.id.zhangcheng_layout:
                intent = new Intent(getActivity(), ShopMallMessageActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_CODE_MY_SHOP is handled. It reloads from the server
        // instead of from the cached person info, which refreshShopInfo would prefer whenever it
        // has a shop name.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MY_SHOP:
                    loadShopInfo();
                    break;
            }
        }
    }

    /**
     * Reads trueName, headIco and sellerBrief from /msGetInfo/1.0/ into the name, photo and
     * description views; unlike the other requests here, a failed reply shows nothing to the user.
     */
    public void loadShopInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        ApiClient.request(getActivity(), "/msGetInfo/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.body);
                        String shopName = jsonObject.optString("trueName");
                        mShopName.setText(shopName);
                        String headIco = jsonObject.optString("headIco");
                        BitmapUtils.displayUrl(headIco + "?x-oss-process=image/resize,h_160", mShopPhoto);
                        String description = jsonObject.optString("sellerBrief");
                        mShopDescription.setText(description);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Passes the raw reply body unparsed to WalletActivity as the "data" extra, so that screen
     * opens only after this request succeeds.
     */
    public void openWallet() {
        ApiClient.request(getActivity(), "/atsWalletDetailOrRental/1.0/", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    intent.putExtra("data", result.body);
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), result.msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binder's unbind; the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }
}
