/*
 * Lets a merchant move an amount out of one of two balances to the bank account shown: turnover
 * (transferType 2, whole multiples of 100) or points (transferType 9, multiples of 10). Account
 * data arrives as a JSON string in the launching intent's data extra, and again from the account
 * endpoint whenever an EventBus Integer 1000 is posted. parseAccountInfo fills the balances, caps,
 * bank views and default selection from that JSON. Selection handlers and a text watcher keep the
 * amount within the cap, and the next button runs validation, then a trade-password check, then a
 * password-confirmed withdrawal request, in that order.
 */
package com.jaldario.merchant.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.BottomPopupWindow;
import com.jaldario.merchant.utils.DeleteCardDialog;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawApplyActivity extends BaseActivity {
    /**
     * Request code for the password-setup screen; onActivityResult matches on it to resume the
     * withdrawal.
     */
    public static final int REQUEST_CODE_SET_PASSWORD = 1000;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    /** 转出金额 */
    @Bind(R.id.transfer_amount_value)
    EditText mTransferAmountValue;

    @Bind(R.id.turnover_layout)
    LinearLayout mTurnoverLayout;
    @Bind(R.id.turnover_tv)
    TextView mTurnoverTv;
    @Bind(R.id.generalize_earnigs_layout)
    LinearLayout mGeneralizeEarnigsLayout;
    @Bind(R.id.generalize_earnings_tv)
    TextView mGeneralizeEarningsTv;
    @Bind(R.id.img)
    ImageView mImg;
    @Bind(R.id.bank_name)
    TextView mBankName;
    @Bind(R.id.bank_content)
    TextView mBankContent;
    @Bind(R.id.turnover_radio)
    ImageView mTurnoverRadio;
    @Bind(R.id.generalize_earnigs_radio)
    ImageView mGeneralizeEarnigsRadio;
    @Bind(R.id.next)
    TextView mNext;
    @Bind(R.id.jifen_over_radio)
    ImageView jifenOverRadio;
    @Bind(R.id.jifen_over_tv)
    TextView jifenOverTv;
    @Bind(R.id.jifen_over_layout)
    LinearLayout jifenOverLayout;

    /**
     * Balances are kept as the raw amount strings from the account JSON and are parsed with
     * Double.parseDouble wherever a threshold is checked.
     */
    private String turnoverBalance;
    private String jifenBalance;
    private String remark;
    private String bankName;
    private String bankLogo;
    private String intentData;
    /* 2为营业额 9为积分 */
    int transferType = 2;
    /**
     * Largest amount that may be entered, in whole units: the balance rounded down to a multiple
     * of 100 for turnover and of 10 for points. parseAccountInfo sets it, and it is used both as
     * the hint and as the text watcher's cap.
     */
    private int maxTurnoverAmount;
    private int maxJifenAmount;


    /**
     * assetType values read from the two account entries; the withdraw request sends the one
     * belonging to the selected option.
     */
    private String turnoverAssetType;
    private String jifenAssetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_apply);
        // Views must be bound before parseAccountInfo runs, because it writes to them.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.withdrawal);
        intentData = getIntent().getStringExtra("data");
        parseAccountInfo(intentData);
        // Registered after the first parse. From then until onDestroy unregisters, onEventCallBack
        // can trigger reloads.
        EventBus.getDefault().register(this);

        mTransferAmountValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves mNext's enabled state as it was; isAmountInvalid rejects
                // empty text when next is tapped.
                if(!StringUtils.isEmpty(s.toString())){
                    int amount = Integer.parseInt(s.toString());
                    // Writing the cap back re-enters this watcher with the capped text. Example:
                    // turnover is selected and the cap is 1200; typing 1500 replaces the text with
                    // 1200 and moves the cursor to the end.
                    if(mTurnoverRadio.isSelected()&& amount > maxTurnoverAmount){
                        mTransferAmountValue.setText(maxTurnoverAmount+"");
                        mTransferAmountValue.setSelection(mTransferAmountValue.getText().length());
                    }
                    if(jifenOverRadio.isSelected()&& amount > maxJifenAmount){
                        mTransferAmountValue.setText(maxJifenAmount+"");
                        mTransferAmountValue.setSelection(mTransferAmountValue.getText().length());
                    }
                    // Enabling depends only on the minimum for the current type: at least 100 for
                    // type 2 and at least 10 for type 9. The multiple-of rule and the upper limits
                    // are left to isAmountInvalid.
                    boolean isEnable = false;
                    if(transferType ==2) {
                        if(amount>=100){
                            isEnable = true;
                        }
                    }else if(transferType ==9){
                        if(amount>=10){
                            isEnable = true;
                        }
                    }
                    mNext.setEnabled(isEnable);
                }
            }
        });
    }

    @OnClick({R.id.turnover_radio, R.id.turnover_layout, R.id.turnover_tv, R.id.generalize_earnigs_radio, R.id.generalize_earnigs_layout, R.id.generalize_earnings_tv, R.id.next,
            R.id.jifen_over_tv, R.id.jifen_over_radio, R.id.jifen_over_layout, R.id.layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.turnover_radio:
            case R.id.turnover_layout:
            case R.id.turnover_tv:
                // An option can be chosen only when its balance reaches that option's minimum;
                // otherwise the tap changes nothing. Selecting one radio clears the other, so
                // transferType and the hint follow the selected option.
                if(Double.parseDouble(turnoverBalance)>=100){
                mTurnoverRadio.setSelected(true);
                jifenOverRadio.setSelected(false);
                transferType= 2;
                mTransferAmountValue.setHint("当前可转"+maxTurnoverAmount+"元");
                }
                break;
            case R.id.jifen_over_layout:
            case R.id.jifen_over_tv:
            case R.id.jifen_over_radio:
                if(Double.parseDouble(jifenBalance)>=10) {
                    jifenOverRadio.setSelected(true);
                    mTurnoverRadio.setSelected(false);
                    transferType = 9;
                    mTransferAmountValue.setHint("当前可转"+maxJifenAmount+"积分");
                }
                break;
            case R.id.generalize_earnigs_layout:
            case R.id.generalize_earnigs_radio:
            case R.id.generalize_earnings_tv:
                // These rows also select the points radio and type 9, but they require a points
                // balance of at least 100 rather than 10.
                if(Double.parseDouble(jifenBalance)>=100) {
                    mTurnoverRadio.setSelected(false);
                    jifenOverRadio.setSelected(true);
                    transferType = 9;
                    mTransferAmountValue.setHint("当前可转"+maxJifenAmount+"元");
                }
                break;
            case R.id.next:
                // Validation runs before the keyboard is hidden, so an invalid amount leaves the
                // keyboard up while its toast shows.
                if (isAmountInvalid()) {
                    return;
                }
                hideKeyboard();
                //申请提现：需判断交易密码设置情况
                checkTradePassword();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the account data from the server. A failed call or an empty body keeps the current
     * values.
     */
    public void reloadAccountInfo() {
        ApiClient.request(this, "/atsGetAccountBySeller/1.0/", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (!result.success || StringUtils.isEmpty(result.body)) {
                    return;
                }
                parseAccountInfo(result.body);
            }
        });
    }
    /**
     * The account array is read by position: entry 0 is the turnover balance and entry 1 the
     * points balance. A JSONException, such as a missing entry, is printed, and the rest of the
     * update is skipped.
     */
    public void parseAccountInfo(String json){
        try {
            JSONObject object = new JSONObject(json);
            turnoverBalance = object.optJSONArray("account").getJSONObject(0).optString("amount");
            turnoverAssetType = object.optJSONArray("account").getJSONObject(0).optString("assetType");
            jifenBalance = object.optJSONArray("account").getJSONObject(1).optString("amount");
            jifenAssetType = object.optJSONArray("account").getJSONObject(1).optString("assetType");
            remark = object.optString("remark");
            bankName = object.optString("bankName");
            bankLogo = object.optString("bankMinLogo");
            BitmapUtils.displayUrl(bankLogo + "?x-oss-process=image/resize,h_160", mImg);
            mBankName.setText(bankName);
            mBankContent.setText(remark);
            mTurnoverTv.setText(String.format(getString(R.string.turnover), turnoverBalance));
            jifenOverTv.setText(String.format(getString(R.string.jifen_over), jifenBalance));
            // Subtracting the remainder floors the balance to the step size. A turnover balance of
            // 1250 gives 1250 - 50 = 1200, and a points balance of 87 gives 87 - 7 = 80.
            maxTurnoverAmount = (int) (Double.parseDouble(turnoverBalance)-Double.parseDouble(turnoverBalance)%100);
            maxJifenAmount = (int) (Double.parseDouble(jifenBalance)-Double.parseDouble(jifenBalance)%10);
            try {
                // Points become the default when that balance is at least 10, and turnover is the
                // fallback when its balance is at least 100. With neither, both radios are
                // disabled and neither is selected.
                if(Double.parseDouble(jifenBalance)>=10){
                    jifenOverRadio.setSelected(true);
                    mTurnoverRadio.setSelected(false);
                    transferType=9;
                    mTransferAmountValue.setHint("当前可转"+maxJifenAmount+"积分");
                }else if(Double.parseDouble(turnoverBalance)>=100){
                    mTurnoverRadio.setSelected(true);
                    jifenOverRadio.setSelected(false);
                    transferType=2;
                    mTransferAmountValue.setHint("当前可转"+maxTurnoverAmount+"元");
                }else{
                    mTurnoverRadio.setEnabled(false);
                    jifenOverRadio.setEnabled(false);
                    mTransferAmountValue.setHint("当前可转0元");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showWithdrawRule() {
        final Dialog dialog = new Dialog(this, R.style.popupDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_withdraw_rule, null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // The width is applied after show(), at 90% of the display width; a 1080 px wide display
        // gives 972 px.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
    }

    public boolean isAmountInvalid() {
        String amount = mTransferAmountValue.getText().toString();
        // nothing entered: block the request instead of failing to parse
        if (TextUtils.isEmpty(amount)) {
            return true;
        }
        // The checks run in order, and each failure overwrites message, so only the last failing
        // check is shown. For type 2: 50 fails the multiple check, then the under-100 check
        // replaces that message; 60000 passes the first two checks and gets the over-50000
        // message; both 100 and 50000 pass.
        String message = "";
        if (transferType == 2) {
            if (Integer.parseInt(amount) % 100 != 0) {
                message = "转出金额必须为100的正整数倍!";
            }
            if (Integer.parseInt(amount) < 100) {
                message = "转出金额必须大于100元!";
            }
            if (Integer.parseInt(amount) > 50000) {
                message = "转出金额必须小于50000元!";
            }
        } else if (transferType== 9){
            if (Integer.parseInt(amount) % 10 != 0) {
                message = "转出积分必须为10的正整数倍!";
            }
            if (Integer.parseInt(amount) < 10) {
                message = "转出积分必须大于10积分!";
            }
            if (Integer.parseInt(amount) > 5000) {
                message = "转出积分必须小于5000积分!";
            }
        }

        // If transferType is neither 2 nor 9, message stays empty and the amount is accepted.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
            return true;
        }
        return false;
    }

    /**
     * Runs three steps, each started by the previous callback: the password dialog, then
     * /isPayPwd/1.0/, which must answer with the body true, then /atsWithdrawApply/1.0/. The outer
     * params map carries only the password; the apply call builds its own map.
     */
    public void requestWithdraw() {
        final HashMap<String, String> params = new HashMap<>();
        DeleteCardDialog.showDeleteBankCardDialog(this, new DeleteCardDialog.PasswordConfirmListener() {
            @Override
            public void onPasswordConfirmed(String pwd, BottomPopupWindow dialog) {
                params.put("pwd", com.alipay.e.a.a.b.b.d.c(pwd));
                ApiClient.request(WithdrawApplyActivity.this, "/isPayPwd/1.0/", params, new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result result) {
                        if ("true".equals(result.body)) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("amount", mTransferAmountValue.getText().toString());
                            // assetType follows the selected radio, and is -1 when neither radio
                            // is selected, which is the state parseAccountInfo leaves when both
                            // balances are too low.
                            params.put("assetType", mTurnoverRadio.isSelected()?turnoverAssetType:jifenOverRadio.isSelected()?jifenAssetType:"-1");
                            ApiClient.request(WithdrawApplyActivity.this, "/atsWithdrawApply/1.0/", params, new ApiClient.ResultHandler() {
                                @Override
                                public void onResult(ApiClient.Result result) {
                                    final String msg = result.success ? "提现申请成功" : result.msg;
                                    // On success the caller receives RESULT_OK and this screen
                                    // finishes. The toast is shown either way, carrying the server
                                    // message on failure.
                                    if (result.success) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                    ToastUtils.show(WithdrawApplyActivity.this, msg);
                                }
                            });
                        } else {
                            ToastUtils.show(WithdrawApplyActivity.this, "交易密码错误");
                        }
                    }
                });
            }
        }, "请输入交易密码", true);
    }

    public void checkWithdrawAllowed() {
        ApiClient.request(this, "/api.php?controller=apisellerinfo&action=checkWithdraw", new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    requestWithdraw();
                } else {
                    ToastUtils.show(WithdrawApplyActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * istransaction on the cached person info decides whether a trade password exists. Without
     * one, the user is sent to set it up, and onActivityResult calls this method again once that
     * succeeds.
     */
    public void checkTradePassword() {
        if (MyApplication.getInstance().getPersonInfo().istransaction()) {
            requestWithdraw();
        } else {
            showSetTradePasswordDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the password screen resumes the withdrawal; any other result
        // leaves the user on this screen with nothing submitted.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == REQUEST_CODE_SET_PASSWORD) {
            checkTradePassword();
        }
    }

    public void showSetTradePasswordDialog() {
        new AlertDialog.Builder(this)
                .setMessage("未设置交易密码，无法提现")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(WithdrawApplyActivity.this, PasswordManagerActivity.class);
                        intent.putExtra("tradePassword", true);
                        startActivityForResult(intent, REQUEST_CODE_SET_PASSWORD);
                    }
                }).setNegativeButton("稍后再说", null).create().show();
    }

    /**
     * Delivered on the main thread, so parseAccountInfo's view updates run there. Only the value
     * 1000 triggers a reload; any other Integer event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallBack(Integer key) {
        if (key == 1000) {
            reloadAccountInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate, so posted events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
