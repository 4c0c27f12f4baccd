/*
 * Lets a user reset a forgotten login password with a phone number, an SMS code and a new
 * password, then signs them in. Every click first copies the three inputs into fields, then
 * onClick dispatches by view id. The code button calls sendCode, the eye icon flips password
 * visibility, and the completion button runs validateInput and, if that passes, resetPassword. A
 * successful code request swaps the code button for a countdown view until the timer ends. A
 * successful reset stores the processed password and calls login, which opens the main screen on
 * success.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity {
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.verification_code_et)
    EditText mVerificationCodeEt;
    @Bind(R.id.get_verification_code_btn)
    TextView mGetVerificationCodeBtn;
    @Bind(R.id.un_get_verification_code_btn)
    TextView mUnGetVerificationCodeBtn;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.foeget_show_password)
    ImageView mForgetShowPassword;

    /**
     * Starts true because the field opens hidden; each tap on the icon flips it together with the
     * input type.
     */
    private boolean passwordHidden = true;//为true时密码处于隐藏状态
    private String phoneNumber;
    private String verificationCode;
    private String password;
    /**
     * Kept so onDestroy can cancel a running countdown; it stays null until the first successful
     * code request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.retrieve_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views of a destroyed screen; null
        // means no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.get_verification_code_btn, R.id.foeget_show_password, R.id.complete_btn})
    public void onClick(View view){
        // Refreshed on every click, so the request methods, which read these fields, send what the
        // inputs hold at that moment.
        phoneNumber = mPhoneNumberEt.getText().toString().trim();
        verificationCode = mVerificationCodeEt.getText().toString().trim();
        password = mPasswordEt.getText().toString().trim();
        switch (view.getId()){
            case R.id.get_verification_code_btn:
                if (StringUtils.isEmpty(phoneNumber)){
                    ToastUtils.show(this,"手机号码不能为空");
                }else {
                    sendCode();
                }
                break;
            case R.id.foeget_show_password:
                // A hidden password is revealed here. The icon shows the state
                // after the switch.
                if(passwordHidden) {
                    mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mForgetShowPassword.setImageResource(R.drawable.password_show);
                    passwordHidden = false;
                }else{
                    mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mForgetShowPassword.setImageResource(R.drawable.password_hide);
                    passwordHidden = true;
                }
                break;
            case R.id.complete_btn:
                // validateInput returns true when it found a problem and has already shown a
                // toast, so the reset request runs only on false.
                if (!validateInput()) {
                    resetPassword();
                }
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is reported: with an empty phone number and
     * an empty code, only the phone message appears. Returns false when every check passes.
     */
    public boolean validateInput(){
        String error_message = "";
        if (StringUtils.isEmpty(phoneNumber)){
            error_message = "手机号不能为空";
        }else if (StringUtils.isEmpty(verificationCode)){
            error_message = "验证码不能为空";
        }else if (StringUtils.isEmpty(password)){
            error_message = "密码不能为空";
        }else if (InputUtils.isInvalidPassword(password)){
            error_message = getString(R.string.loginPasswordRule);
        }else{
            return false;
        }
        ToastUtils.show(this, error_message);
        return true;
    }

    /**
     * 请求/smsSend/1.0/
     * 发送验证码
     */
    public void sendCode(){
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile",phoneNumber);
        // Both this request and resetPassword send type 2.
        map.put("type","2");
        ApiClient.request(this, "/smsSend/1.0/", map, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                Log.e("TAG", "result = " + result.toString());
                String message = "";
                if (result.success){
                    message = "短信验证码已发送，请注意查收!";
                    mGetVerificationCodeBtn.setVisibility(View.GONE);
                    mUnGetVerificationCodeBtn.setVisibility(View.VISIBLE);
                    startCountDown();
                }else{
                    message = result.msg;
                }
                ToastUtils.show(ForgetPasswordActivity.this, message);
            }
        });
    }

    /**
     * 请求/modifyLoginPwd/1.0/
     * userName 用户名
     * verificationCode 验证码
     * passwordNew 新密码
     * 重设密码
     */
    public void resetPassword(){
        HashMap<String,String> map = new HashMap<>();
        map.put("userName",phoneNumber);
        map.put("verificationCode",verificationCode);
        // The new password is passed through d.c, not sent as typed; the same processed value is
        // saved to preferences on success.
        map.put("passwordNew",d.c(password));
        map.put("type","2");
        ApiClient.request(this, "/modifyLoginPwd/1.0/", map, new ApiClient.ResultHandler() {
            String message = "";
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success){
                    message = "密码重置成功";
                    PrefsUtils.putValue(ForgetPasswordActivity.this,"currentPassword", d.c(password));
                    // login receives the raw password, not the processed one. Its handler only
                    // navigates, so a failed login leaves the user on this screen with the reset
                    // already done.
                    login(phoneNumber, password, new ApiClient.ResultHandler() {
                        @Override
                        public void onResult(ApiClient.Result result) {
                            // 如果登录成功，跳转到主页
                            if (result.success){
                                Intent intent = new Intent(ForgetPasswordActivity.this,MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }else{
                    message = result.msg;
                }
                // Shown as soon as the reset result arrives, without waiting for the login started
                // above.
                ToastUtils.show(ForgetPasswordActivity.this, message);
            }
        });
    }

    /**
     * 开始倒数
     */
    public void startCountDown(){
        // The duration in milliseconds comes from a string resource, and ticks fire about once a
        // second.
        countDownTimer = new CountDownTimer(Long.parseLong(getString(R.string.count_down_time_value)),1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,800 ms left shows as 59.
                mUnGetVerificationCodeBtn.setText(String.format(getString(R.string.count_down_time),String.valueOf(millisUntilFinished/1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the two views swap back, allowing another code request.
                mUnGetVerificationCodeBtn.setVisibility(View.GONE);
                mGetVerificationCodeBtn.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }
}
