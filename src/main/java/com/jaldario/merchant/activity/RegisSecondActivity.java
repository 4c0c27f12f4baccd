/*
 * Second registration step. The user sets a password and an optional invite code, and the account
 * is registered with the phone number passed from the previous step. A text watcher on the
 * password field enables the register button only while the trimmed password is non-empty. The
 * show icon toggles password masking. When the screen is opened with a data URI, its uid query
 * parameter fills in the invite code. A register tap is validated in onClick, then register()
 * sends the request and, on success, logs in and starts MainActivity as a new task.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.Logger;
import com.jaldario.merchant.utils.StringUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

public class RegisSecondActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.invite_code_et)
    EditText mInviteCodeEt;
    @Bind(R.id.register_btn)
    TextView mRegisterBtn;
    @Bind(R.id.register_show_password)
    ImageView mRegisterShowPassword;

    /**
     * True while the password is masked. Each tap on the show icon flips it together with the
     * transformation method and the icon, so all three stay in step.
     */
    private boolean passwordHidden = true;

    /**
     * Sent as userName in register and reused for the follow-up login. It is null if the extra is
     * missing.
     */
    private String phoneNum;
    private String verificationCode;
    private String inviteCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_second_regis);
        ButterKnife.bind(this);
        initToolbar();
        initFromIntent();
    }

    private void initToolbar() {
        titleTv.setText(R.string.register);
        toolbar.setNavigationIcon(R.drawable.ic_back);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        verificationCode = intent.getStringExtra("verificationCode");
        // The watcher is added here, so every edit calls updateRegisterButton. Until the first
        // edit, the button keeps its state from the layout.
        mPasswordEt.addTextChangedListener(this);

        // A non-null data URI means the screen was opened from a link. For example, a query
        // containing uid=123 puts 123 into the invite field.
        final Uri uri = intent.getData();
        if (uri != null) {
            // If the saved profile already has a mobile number, MainActivity is started. This
            // method still goes on to fill in the invite code.
            if(!TextUtils.isEmpty(MyApplication.getInstance().getPersonInfo().getMobile())) {
                startActivity(new Intent(RegisSecondActivity.this, MainActivity.class));
            }
            inviteCode = uri.getQueryParameter("uid");
            mInviteCodeEt.setText(inviteCode);
        }
    }

    @OnClick({R.id.register_show_password, R.id.register_btn})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.register_show_password:// 显示密码
                if (passwordHidden) {
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mRegisterShowPassword.setImageResource(R.drawable.password_show);
                    passwordHidden = false;
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mRegisterShowPassword.setImageResource(R.drawable.password_hide);
                    passwordHidden = true;
                }
                // After the transformation changes, the cursor is put at the end of the trimmed
                // text.
                mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());
                break;
            case R.id.register_btn: {// 注册
                // Validation runs on the trimmed text: first the empty check, then the InputUtils
                // password rule. register() is reached only if both pass.
                String password = mPasswordEt.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.show(this, "密码不能为空");
                    return;
                }
                if (InputUtils.isInvalidPassword(password)) {
                    ToastUtils.show(this, R.string.loginPasswordRule);
                    return;
                }
                register();
            }
            break;
        }
    }

    /**
     * The button is enabled only when the trimmed password is non-empty. For example, three spaces
     * leave it disabled.
     */
    private void updateRegisterButton() {
        boolean enable = true;
        String password = mPasswordEt.getText().toString().trim();
        if (StringUtils.isEmpty(password)) enable = false;
        if (enable) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Only onTextChanged reacts. The other two callbacks are required by TextWatcher and are
     * empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateRegisterButton();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    public void register() {
        // This reads the raw field text, without the trim used in onClick. The invite code comes
        // from the field, so a user's edit replaces the value taken from the link.
        final String password = mPasswordEt.getText().toString();
        String inviteCode = mInviteCodeEt.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("userName", phoneNum);
        // userPwd carries whatever d.c returns for the password, while the raw password is kept
        // for the login call below.
        params.put("userPwd", d.c(password));
        params.put("userType", "2");
        // spreadCode is added only when the invite field is non-empty. Otherwise the key is left
        // out of the request.
        if(!TextUtils.isEmpty(inviteCode))
            params.put("spreadCode", inviteCode);
        ApiClient.request(this, "/usRegist/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String message = result.msg;
                if(result.success) {
                    message = "注册成功!";
                    // On success, login follows immediately with the same phone number and raw
                    // password.
                    login(phoneNum, password, new ApiClient.ResultHandler() {
                        @Override
                        public void onResult(ApiClient.Result result) {
                            Logger.error("result = " + result.toString());
                            if (result.success) {
                                Intent i = new Intent(RegisSecondActivity.this, MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK makes MainActivity the root of
                                // a fresh task, so back does not return to the registration
                                // screens.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        }
                    });
                }
                // The toast runs as soon as login has been started, not after it finishes. It
                // shows the success text on success, or otherwise the server's msg.
                ToastUtils.show(RegisSecondActivity.this, message);
            }
        });
    }
}
