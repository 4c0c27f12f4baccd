/*
 * First step of registration: the user types a phone number, requests an SMS code, and has the
 * server check the code before moving on to RegisSecondActivity with both values. Both text fields
 * report to this activity as a TextWatcher, and the next-step button is enabled only while both
 * hold non-blank text. A successful send swaps the get-code button for a countdown label, and the
 * CountDownTimer swaps them back when it finishes; onDestroy cancels it. Each server call goes
 * through ApiClient with a ResultHandler that runs the follow-up step or shows the server's
 * message.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements TextWatcher{

    private static final String TAG = "RegisterActivity";
    private String loginAccount;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.title_tv)
    TextView mTitleTv;

    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;

    @Bind(R.id.verification_code_et)
    EditText mVerificationCodeEt;

    @Bind(R.id.get_verification_code_btn)
    TextView mGetVerificationCodeBtn;

    @Bind(R.id.un_get_verification_code_btn)
    TextView mUnGetVerificationCodeBtn;

    @Bind(R.id.next_step_btn)
    TextView mNextStepBtn;

    @Bind(R.id.login_tv)
    TextView mLoginTv;

    /**
     * Null until the first successful code send; each send creates a new timer here so onDestroy
     * can cancel the running one.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the views exist, and precede initView, which reads the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        mTitleTv.setText(R.string.register);

        // Both fields share one watcher, so an edit in either re-runs updateNextButton through
        // onTextChanged.
        mPhoneNumberEt.addTextChangedListener(this);
        mVerificationCodeEt.addTextChangedListener(this);

    }

    @OnClick({R.id.next_step_btn, R.id.get_verification_code_btn, R.id.login_tv})
    public void onClick(View v) {
        Intent intent = new Intent();
        // The phone is not trimmed here, so the 11-character check below counts spaces as
        // characters.
        String phone = mPhoneNumberEt.getText().toString();
        switch (v.getId()) {

            case R.id.next_step_btn:

                // Phone is checked before the code, so with both fields empty only the phone
                // message is shown.
                if(StringUtils.isEmpty(phone)){
                    ToastUtils.show(this,"手机号不能为空");
                } else if (StringUtils.isEmpty(mVerificationCodeEt.getText().toString().trim())) {
                    ToastUtils.show(this,"验证码不能为空");
                } else {
                    checkVerificationCode();
                }
                break;
            case R.id.get_verification_code_btn:
                if(StringUtils.isEmpty(phone)){
                    ToastUtils.show(this,"手机号不能为空");
                }else if (phone.length() != 11) {
                    ToastUtils.show(this,"请输入正确的手机号");
                }else {
                    sendVerificationCode();
                }
                break;
            case R.id.login_tv:

                // A non-empty loginAccount opens MainActivity; otherwise this screen closes,
                // returning to whatever started it.
                if(!StringUtils.isEmpty(loginAccount)){
                    intent.setClass(this,MainActivity.class);
                    startActivity(intent);
                }else {
                    finish();
                }
                break;
        }
    }

    public void updateNextButton() {
        String phone = mPhoneNumberEt.getText().toString().trim();
        String code= mVerificationCodeEt.getText().toString().trim();

        // Both values are trimmed first, so whitespace-only input counts as empty. Example: phone
        // "13800000000" with code "  " leaves the button disabled.
        boolean filled = !"".equals(phone)
                && !"".equals(code);
        if(filled){
            mNextStepBtn.setEnabled(true);
        } else {
            mNextStepBtn.setEnabled(false);
        }
    }


    public void sendVerificationCode() {
        String phone = mPhoneNumberEt.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        // The same type value is sent to the check request later.
        params.put("type", "1");

        ApiClient.requestWithMode(this, "/smsSend/1.0/", 1, params, null, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String msg;
                // The toast is shown in both branches: a fixed sent message on success, the
                // server's msg on failure.
                if (result.success) {
                    msg = "短信验证码已发送,请注意查收!";
                    mUnGetVerificationCodeBtn.setVisibility(View.VISIBLE);
                    mGetVerificationCodeBtn.setVisibility(View.GONE);

                    startCountDown();
                } else {
                    msg = result.msg;
                }
                ToastUtils.show(RegisterActivity.this, msg);
            }
        });

    }


    public void startCountDown() {
        // The duration comes from a string resource parsed as milliseconds, so non-numeric text
        // there throws NumberFormatException; ticks come every 1000 ms.
        timer = new CountDownTimer(Long.parseLong(getString(R.string.count_down_time_value)), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down to whole seconds. Example: 59999 ms left shows 59.
                mUnGetVerificationCodeBtn.setText(String.format(getString(R.string.count_down_time), String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Bringing the get-code button back is the only way a new code can be requested
                // after a send.
                mUnGetVerificationCodeBtn.setVisibility(View.GONE);
                mGetVerificationCodeBtn.setVisibility(View.VISIBLE);
            }
        };
        timer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still null if no code was ever sent. Cancelling stops ticks from updating
        // views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback acts; the other two watcher methods are empty.
        updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 验证验证码是否正确
     */
    private void checkVerificationCode() {
        // Trimmed and final so the callback passes the exact values that were checked to the next
        // screen.
        final String phoneNumber = mPhoneNumberEt.getText().toString().trim();
        final String verificationCode = mVerificationCodeEt.getText().toString().trim();

        HashMap<String, String> params = new HashMap<String, String>();
        // The phone goes out as userName here, while the send request calls it mobile.
        params.put("userName", phoneNumber);
        params.put("verificationCode", verificationCode);
        params.put("type", "1");
        ApiClient.request(this, "/checkverificationCode/1.0/", params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                // This activity is not finished on success, so Back from RegisSecondActivity
                // returns here.
                if (result.success) {

                    Intent intent = new Intent();
                    intent.putExtra("phoneNum", phoneNumber);
                    intent.putExtra("verificationCode", verificationCode);
                    intent.setClass(RegisterActivity.this, RegisSecondActivity.class);
                    startActivity(intent);

                } else {
                    ToastUtils.show(RegisterActivity.this, result.msg);
                }
            }
        });


    }
}
