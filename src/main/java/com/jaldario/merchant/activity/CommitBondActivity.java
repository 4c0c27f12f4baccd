/*
 * 提交保证金 screen where a merchant pays a deposit: it shows the amount from the money extra and
 * offers three payment channels. Agreeing to the merchant agreement is required before a payment
 * is requested. Commit asks the server for a pay order with the chosen payType and dealType 3,
 * then hands the reply to Alipay, WeChat or UnionPay. For WeChat and UnionPay the shared
 * AppConfig.payState is set to 2 so that the next onResume, after returning from the payment app,
 * asks the server whether the deposit is paid. When the server reports it paid, the screen moves
 * to SubmittedMoneyActivity.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.R;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.AliPayEntity;
import com.jaldario.merchant.entity.WXPayEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.LoadingDialog;
import com.jaldario.merchant.utils.PayHelper;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交保证金
 */
public class CommitBondActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bond_money)
    TextView bondMoney;
    @Bind(R.id.check_pay_type_alipay)
    RadioButton checkPayTypeAlipay;
    @Bind(R.id.check_pay_type_wxpay)
    RadioButton checkPayTypeWxpay;
    @Bind(R.id.bond_check)
    CheckBox bondCheck;
    @Bind(R.id.bond_commit)
    TextView bondCommit;
    @Bind(R.id.check_pay_type_ylpay)
    RadioButton checkPayTypeYlpay;
    private String extraText;
    private LoadingDialog loadingDialog;
    /**
     * Channel sent as payType: 1 Alipay, 2 WeChat, 3 UnionPay, changed only by onClick; starting
     * at 1 means a commit without touching the choices requests Alipay.
     */
    private int payType = 1;
    /**
     * Amount string from the intent, shown with a ¥ prefix and forwarded to SubmittedMoneyActivity
     * once payment is confirmed.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_bond);

        // Binding must come before any use of titleTv or bondMoney, which stay null until then.
        ButterKnife.bind(this);
        titleTv.setText(R.string.shop_bond);
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        // If the caller sent no money extra this is null and the label reads ¥null.
        money = getIntent().getStringExtra("money");
        bondMoney.setText("¥" + money);
    }

    /**
     * 重写onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning from a payment app resumes this screen, so any loading dialog still showing is
        // closed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // 2 = a WeChat / UnionPay payment was started; check whether the deposit has been paid
        if (AppConfig.payState == 2) {
            // The flag is cleared before the request, so later resumes do not query again unless a
            // new payment sets it to 2.
            AppConfig.payState = 0;
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            ApiClient.request(this, "/msAmount/1.0/", params, new ApiClient.ResultHandler() {
                @Override
                public void onResult(ApiClient.Result result) {
                    if (result.success) {
                        try {
                            JSONObject json = new JSONObject(result.body);
                            // Only the string 1 counts as paid; any other value leaves the user on
                            // this screen with no message.
                            if ("1".equals(json.optString("isPayDeposit"))) {
                                Intent intent = new Intent(CommitBondActivity.this, SubmittedMoneyActivity.class);
                                intent.putExtra("money", money);
                                startActivity(intent);
                                // Finishing removes this screen so Back does not lead to a payment
                                // page for a deposit already paid.
                                finish();
                                ToastUtils.show(CommitBondActivity.this, "保证金提交成功，感谢您的支持");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String msg = result.msg;
                        ToastUtils.show(CommitBondActivity.this, msg);
                    }
                }
            });
        }

    }

    private void applyTranslucentStatus() {
        HashMap<String, String> param = new HashMap<>();
        // payType is sent as text, e.g. 2 becomes "2"; dealType is always 3 for this deposit
        // request.
        param.put("payType", payType + "");
        param.put("dealType", "3");
        ApiClient.request(this, "/bsOrderPay/1.0/", param, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // A failed request or an empty body both end in a toast of result.msg, and no
                // payment app is opened.
                if (result.success && !StringUtils.isEmpty(result.body)) {
                    switch (payType) {
                        case 1: {
                            // The body is parsed as an Alipay order; its callback closes the
                            // dialog and resets payState to 0, so no onResume check follows for
                            // this channel.
                            AliPayEntity entity = new Gson().fromJson(result.body, new TypeToken<AliPayEntity>() {
                            }.getType());
                            PayHelper.payByAlipay(CommitBondActivity.this, entity, new PayHelper.PayCallback() {
                                @Override
                                public void onPaySuccess() {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.cancel();
                                    }
                                    ToastUtils.show(CommitBondActivity.this, "支付成功!");
                                    AppConfig.payState = 0;
                                }
                            });
                            break;
                        }
                        case 2: {
                            WXPayEntity entity = new Gson().fromJson(result.body, new TypeToken<WXPayEntity>() {
                            }.getType());
                            // payByWechat reports whether the WeChat request was started; only
                            // then is payState set to 2 for the onResume check, otherwise the
                            // dialog is cancelled.
                            boolean success = PayHelper.payByWechat(CommitBondActivity.this, entity);
                            if (success) {
                                AppConfig.payState = 2;
                            } else if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            break;
                        }
                        case 3: {
                            try {
                                JSONObject json = new JSONObject(result.body);
                                // The sign field from the reply is the order value passed to the
                                // UnionPay SDK; its outcome returns through onActivityResult.
                                String sign = json.optString("sign");
                                UPPayAssistEx.startPay(CommitBondActivity.this, null, null, sign, "00");
                                AppConfig.payState = 2;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                } else {
                    ToastUtils.show(CommitBondActivity.this, result.msg);
                }
            }
        });
    }

    @OnClick({R.id.wx_layout, R.id.zhifubao_layout, R.id.bond_commit, R.id.bond_check, R.id.shop_agreement, R.id.yl_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.wx_layout:
                // Three radio buttons, each in a separate row, are kept mutually exclusive by
                // hand: each row click checks its own button, clears the other two and sets the
                // matching payType.
                checkPayTypeWxpay.setChecked(true);
                checkPayTypeAlipay.setChecked(false);
                checkPayTypeYlpay.setChecked(false);
                payType = 2;
                break;
            case R.id.zhifubao_layout:
                checkPayTypeWxpay.setChecked(false);
                checkPayTypeAlipay.setChecked(true);
                checkPayTypeYlpay.setChecked(false);
                payType = 1;
                break;
            case R.id.yl_layout:
                checkPayTypeWxpay.setChecked(false);
                checkPayTypeAlipay.setChecked(false);
                checkPayTypeYlpay.setChecked(true);
                payType = 3;
                break;
            case R.id.bond_check:
                // The commit button's enabled state follows the agreement checkbox after each tap.
                if (bondCheck.isChecked()) {
                    bondCommit.setEnabled(true);
                } else {
                    bondCommit.setEnabled(false);
                }
                break;
            case R.id.shop_agreement:
                intent = new Intent(this, WebViewActivity.class);
                // Opens WebViewActivity with the agreement page address in the result extra.
                intent.putExtra("result", "https://center.shop-portal.example/view/agreement/bzBankA613.html");
                startActivity(intent);
                break;
            case R.id.bond_commit:
                // Checked again here so a commit without agreement shows a prompt instead of
                // requesting an order.
                if (!bondCheck.isChecked()) {
                    ToastUtils.show(this, "请阅读并同意商家协议");
                    return;
                }
                applyTranslucentStatus();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent shows nothing.
        if (data != null) {
            String str = "";
            Bundle bundle = data.getExtras();
            String pay_result = bundle.getString("pay_result");
            // Matching ignores case; any other pay_result value leaves str empty and an empty
            // toast is shown.
            if ("success".equalsIgnoreCase(pay_result)) {
                str = "支付成功！";
            } else if ("fail".equalsIgnoreCase(pay_result)) {
                str = "支付失败！";
            } else if ("cancel".equalsIgnoreCase(pay_result)) {
                str = "支付取消";
            }
            ToastUtils.show(this, str);
        }
    }

    /*
    * 取消loadingDialog
    * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its activity, which Android reports as a
        // leaked window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
