/*
 * Lets a merchant reset the trade password in two steps. One tap sends an SMS code to the mobile
 * number stored in the app's person info and starts a 90-second resend countdown. Another tap
 * validates the two password entries and, if they pass, posts the encoded new password together
 * with the typed code. validateInputs stores the trimmed passwords in fields that
 * submitNewPassword then reads, so validation has to run before each submit. The countdown is kept
 * in a field so that onDestroy can cancel it.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ToastUtils;
import com.jaldario.merchant.utils.ApiClient;

import java.util.HashMap;

/**
 * 忘记交易密码Activity
 */
public class ForgetTradePasswordActivity extends BaseActivity {

    @Bind(R.id.get_captcha_text)
    EditText getCaptchaText;
    @Bind(R.id.get_captcha_send_message)
    TextView getCaptchaSendMessage;
    @Bind(R.id.forget_set_trade_password)
    EditText forgetSetTradePassword;
    @Bind(R.id.forget_set_trade_password_confirm)
    EditText forgetSetTradePasswordConfirm;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled by validateInputs. Once validation passes this equals confirmTradePassword, which is
     * the value submitNewPassword sends.
     */
    private String tradePassword = "";
    private String confirmTradePassword = "";
    /**
     * Stays null until the first successful SMS send, which is why onDestroy checks for null.
     */
    private CountDownTimer countDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_trade_password_layout);
        // Binding has to follow setContentView so the views exist, and initViews reads the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("忘记交易密码");
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }


    public void sendVerificationCode() {
        HashMap<String, String> params = new HashMap<>();
        //商户的手机号
        params.put("mobile", MyApplication.getInstance().getPersonInfo().getMobile());
        params.put("type", "4"); //找回交易密码 type = 4

        // Sends the mobile number with type 4. The callback shows a toast on both outcomes and
        // starts the countdown only on success.
        ApiClient.request(this, "/smsSend/1.0/", 1, params, new ApiClient.ResultHandler() {

            @Override
            public void onResult(ApiClient.Result result) {

                String msgToUser;
                // On success a 90000 ms timer ticks every 1000 ms, disabling the send link and
                // showing the seconds left. onFinish restores the link's text and colour and
                // enables it again.
                if (result.success) {

                    //倒计时
                    countDown = new CountDownTimer(90000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division floors the value, so 89999 ms left shows as 89.
                            getCaptchaSendMessage.setText(millisUntilFinished / 1000 + "秒以后重发");
                            getCaptchaSendMessage.setTextColor(getResources().getColor(R.color.text_color_grade3));
                            getCaptchaSendMessage.setEnabled(false);

                        }

                        @Override
                        public void onFinish() {
                            getCaptchaSendMessage.setText("发送验证码");
                            getCaptchaSendMessage.setTextColor(getResources().getColor(R.color.colorAccent));
                            getCaptchaSendMessage.setEnabled(true);
                        }
                    };

                    countDown.start();
                    msgToUser = "短信验证码已发送,请注意查收!";

                } else {
                    // On failure the server's message is shown unchanged and the link stays
                    // enabled.
                    msgToUser = result.msg;
                }

                ToastUtils.show(ForgetTradePasswordActivity.this, msgToUser);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating views after the activity is destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @OnClick({R.id.get_captcha_send_message, R.id.trade_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_captcha_send_message:
                sendVerificationCode();
                break;
            case R.id.trade_btn:
                // validateInputs returns true when there is an error it has already shown in a
                // toast, so the request is sent only on false.
                boolean isError = validateInputs();
                if (!isError) {
                    submitNewPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证数据
     *
     * @return false->数据正确(无错误信息) true->数据错误(错误信息已提示)
     */
    private boolean validateInputs() {
        // Starts as an error, and only the branch where every check passes clears it. The checks
        // run in order (empty password, empty confirmation, length 6, match) and only the first
        // failure is reported. For example, "12345" typed twice fails the length check.
        boolean isError = true;
        tradePassword = forgetSetTradePassword.getText().toString().trim();
        confirmTradePassword = forgetSetTradePasswordConfirm.getText().toString().trim();
        String msgToUser = null;
        if ("".equals(tradePassword)) {
            msgToUser = "请输入交易密码";

        } else if ("".equals(confirmTradePassword)) {
            msgToUser = "请再次输入交易密码";

        } else if (tradePassword.trim().length() != 6) {
            msgToUser = "请输入6位交易密码";

        } else if (!tradePassword.equals(confirmTradePassword)) {
            msgToUser = "两次输入的交易密码不一样";
        } else {
            isError = false;
        }

        if (isError) {
            ToastUtils.show(this, msgToUser);
        }
        return isError;
    }

    /**
     * Sends confirmTradePassword as left by the latest validateInputs call, plus the trimmed code
     * exactly as typed. Whether the code is correct is decided by the server's response.
     */
    private void submitNewPassword() {
        //验证码
        String verifyCode = getCaptchaText.getText().toString().trim();

        //提交
        HashMap<String, String> params = new HashMap<>();
        //商户用户名
        params.put("userName", MyApplication.getInstance().getPersonInfo().getMobile());

        //加密后的交易密码
        params.put("passwordNew", d.c(confirmTradePassword));

        //修改密码为交易密码 type=4
        params.put("type", "4");

        params.put("verificationCode", verifyCode);

        // On success this returns RESULT_OK to the caller and closes the screen. On failure the
        // screen stays open and shows the server's message.
        ApiClient.request(this, "/modifyLoginPwd/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    setResult(RESULT_OK);
                    ToastUtils.show(ForgetTradePasswordActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtils.show(ForgetTradePasswordActivity.this, result.msg);
                }
            }

        });
    }

}
