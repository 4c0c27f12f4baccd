/*
 * Handles the sign-in screen's four tap targets in one onClick that branches on view id. It keeps
 * two flags: passwordHidden for the show/hide toggle and backPressedOnce for the two-press exit. A
 * login tap must pass hasEmptyInput, then hides the keyboard and calls submitLogin, whose callback
 * either opens the next screen and finishes or shows the returned message. A second back press
 * within 2000 ms of the first notifies analytics, clears push notifications, broadcasts a close
 * action and finishes.
 */
package com.jaldario.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Login screen. It checks that the phone and password fields are not blank, sends them to login,
 * and on success opens the next screen chosen by MyApplication.certificationStatus.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * onActivityResult finishes this screen only when a child returns RESULT_OK under this code;
     * all other results are ignored.
     */
    public static final int loginRequestCode = 1000;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @Bind(R.id.password_et)
    EditText mPasswordEt;
    @Bind(R.id.login_show_password)
    ImageView mLoginShowPassword;
    /**
     * Starts true to match the masked field. Each toggle tap flips it together with the
     * transformation method and the icon.
     */
    private boolean passwordHidden = true;
    /**
     * True for 2000 ms after the first back press; a back press within that window exits.
     */
    private boolean backPressedOnce = false;
    private boolean loginEnabled = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustContentForStatusBar();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.login);
        // Removing the navigation icon leaves the toolbar without a back arrow on this screen.
        mToolbar.setNavigationIcon(null);
    }

    @OnClick({R.id.forget_password_tv, R.id.login_show_password, R.id.login_btn, R.id.register_account_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // hasEmptyInput returns true after showing a toast when a field is blank, so
                // login is sent only when both fields are filled.
                if (!hasEmptyInput()) {
                    hideKeyboard();
                    submitLogin();
                }
                break;
            case R.id.login_show_password:
                if (passwordHidden) {
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mLoginShowPassword.setImageResource(R.drawable.password_show);
                    passwordHidden = false;
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mLoginShowPassword.setImageResource(R.drawable.password_hide);
                    passwordHidden = true;
                }
                // The cursor is put back after the trimmed text once the transformation changes;
                // for "abc" it goes to position 3.
                mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());
                break;
            case R.id.forget_password_tv:
                // 忘记密码，跳转到重置密码页面
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.register_account_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == loginRequestCode) {
            finish();
        }
    }

    /**
     * 校验手机号和密码，有空项时提示并返回true
     */
    public boolean hasEmptyInput() {
        // Both fields are trimmed, so input made only of spaces counts as empty. The phone is
        // checked first, so when both are blank only the phone message shows.
        String phone = mPhoneNumberEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        String toast = "";
        if (TextUtils.isEmpty(phone)) {
            toast = "手机号不能为空";

        } else if (TextUtils.isEmpty(password)) {
            toast = "密码不能为空";
        } else {
            return false;
        }
        ToastUtils.show(this, toast);
        return true;
    }

    /**
     * Sends the same trimmed values that passed hasEmptyInput, and handles the outcome in the
     * handler below.
     */
    public void submitLogin() {
        String phone = mPhoneNumberEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        login(phone, password, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // RESULT_OK is set before finishing, so a caller that started this screen for
                    // a result sees success.
                    setResult(RESULT_OK);
                    Intent intent;
                    // Only certificationStatus "2" leads to PendingActivity. Any other value, including
                    // null, leads to MainActivity.
                    if("2".equals(MyApplication.certificationStatus)) {
                        intent = new Intent(LoginActivity.this, PendingActivity.class);
                    } else {
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the screen stays open and shows the message carried by the
                    // result.
                    ToastUtils.show(LoginActivity.this, result.msg);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back is consumed here because flag stays true, so the default back handling never runs;
        // every other key goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (backPressedOnce) {
                // Exit path: tells the analytics SDK the process is ending, clears shown push
                // notifications, and broadcasts the close action with data 1 before finishing.
                MobclickAgent.onKillProcess(this);
                JPushInterface.clearAllNotifications(this);
                Intent in = new Intent();
                in.putExtra("data", 1);
                in.setAction("close");
                sendBroadcast(in);
                finish();
            } else {
                ToastUtils.show(this, "再按一次退出程序");
                backPressedOnce = true;
                // The Handler is created on the main thread, so the reset runs there 2000 ms
                // later. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and
                // 2500 ms each only show the toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
