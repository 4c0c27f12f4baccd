/*
 * Sets, changes or resets the trade password, with the mode taken from the type extra (TYPE_SET,
 * TYPE_MODIFY or TYPE_FORGET). onCreate reads the type, binds the views and shows only the
 * matching input section. The confirm menu item runs validateInput, which reads and checks the
 * fields for that mode, and only when it finds no problem does submit send that mode's request to
 * the modifyPayPwd endpoint. On success the request shows a message and closes the screen; on
 * failure it shows the server's message.
 */
package com.jaldario.merchant.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.R;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

public class SetTradePasswordActivity extends BaseActivity {

    /**
     * Mode codes passed in through EXTRA_TYPE; typeCodes lists them in the same order as sections.
     */
    public static final int TYPE_SET = 1000;
    public static final int TYPE_MODIFY = 1001;
    public static final int TYPE_FORGET = 1002;

    @Bind(R.id.set_trade_password)
    EditText mSetTradePassword;
    @Bind(R.id.set_trade_password_confirm)
    EditText mSetTradePasswordConfirm;
    @Bind(R.id.forget_set_trade_password)
    EditText mForgetSetTradePassword;
    @Bind(R.id.forget_set_trade_password_confirm)
    EditText mForgetSetTradePasswordConfirm;

    public static final String EXTRA_TYPE = "type";
    /**
     * Inputs of the modify section, looked up with findViewById in initModifyFields instead of
     * through Butter Knife.
     */
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText newPasswordConfirmEdit;

    private String setPassword = "";
    private String setPasswordConfirm = "";
    private String oldPassword;
    private String newPassword;
    private String newPasswordConfirm;
    private String forgetPassword;
    private String forgetPasswordConfirm;

    /**
     * Parallel to sections: sections[i] is visible only when passwordType equals typeCodes[i].
     */
    private int[] typeCodes = {TYPE_SET, TYPE_MODIFY, TYPE_FORGET};
    private View[] sections;
    /**
     * Stays -1 when no type extra is given. validateInput then treats it like TYPE_FORGET, and
     * submit sends nothing.
     */
    private int passwordType = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        passwordType = getIntent().getIntExtra(EXTRA_TYPE, -1);

        setContentView(R.layout.activity_set_trade_password);
        ButterKnife.bind(this);

        initMode();

        // Runs after setContentView, since it looks up the section layouts and the modify inputs.
        initModifyFields();
    }

    private void initMode() {
        switch (passwordType) {
            case TYPE_SET:
                break;
            case TYPE_MODIFY:
                break;
            case TYPE_FORGET:
                break;
        }
    }

    /**
     * 初始化修改密码的输入框
     */
    public void initModifyFields() {
        // The order must match typeCodes: set, modify, forget.
        sections = new View[]{findViewById(R.id.set_trade_password_layout),
                findViewById(R.id.modify_trade_password_layout), findViewById(R.id.forget_set_trade_password_layout)};
        View modifyPasswordLayout = findViewById(R.id.modify_trade_password_layout);

        assert modifyPasswordLayout != null;

        oldPasswordEdit = (EditText) modifyPasswordLayout.findViewById(R.id.old_trade_password);
        newPasswordEdit = (EditText) modifyPasswordLayout.findViewById(R.id.new_trade_password);
        newPasswordConfirmEdit = (EditText) modifyPasswordLayout.findViewById(R.id.new_trade_password_confirm);

        showSectionForType();
    }

    /**
     * 按类型显示对应的布局
     */
    public void showSectionForType() {
        // At most one section is shown; with an unknown type such as -1 all three are hidden.
        for (int i = 0; i < typeCodes.length; i++) {
            if (passwordType == typeCodes[i]) {
                sections[i].setVisibility(View.VISIBLE);
            } else {
                sections[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:

                // validateInput returns true when it found a problem and has already shown it, so
                // the request is sent only when it returns false.
                if (!validateInput()) {
                    hideKeyboard();
                    submit();
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击确认项时
     */
    public void submit() {
        switch (passwordType) {
            case TYPE_SET:
                this.submitSetPassword();
                break;
            case TYPE_MODIFY:
                this.submitModifyPassword();
                break;
            case TYPE_FORGET:
                this.submitForgetPassword();
                break;
        }
    }

    /**
     * Reads and trims the inputs of the current mode and checks them in order: empty fields, a
     * matching confirmation, then InputUtils.isInvalidSixDigitCode. It returns true after showing
     * the first failing message, or false when all checks pass, and leaves the values read in
     * fields for the submit methods.
     */
    public boolean validateInput() {
        String msg = null;

        if (this.passwordType == TYPE_MODIFY) {
            this.oldPassword = oldPasswordEdit.getText().toString().trim();
            this.newPassword = newPasswordEdit.getText().toString().trim();
            this.newPasswordConfirm = newPasswordConfirmEdit.getText().toString().trim();

            // Modify mode has no separate empty check for the confirmation; for example, a new
            // value of "123456" with an empty confirmation fails the equality check with the
            // mismatch message.
            if ("".equals(this.oldPassword)) {
                msg = "原交易密码不能为空";
            } else if ("".equals(this.newPassword)) {
                msg = "新交易密码不能为空";
            } else if (!this.newPassword.equals(this.newPasswordConfirm)) {
                msg = "两次新交易密码不一致";
            } else if (InputUtils.isInvalidSixDigitCode(newPassword)) {
                msg = getString(R.string.tradePasswordRule);
            } else {
                return false;
            }

        } else if (this.passwordType == TYPE_SET) {

            this.setPassword = mSetTradePassword.getText().toString().trim();
            this.setPasswordConfirm = mSetTradePasswordConfirm.getText().toString().trim();

            if ("".equals(this.setPassword)) {
                msg = "交易密码不能为空";
            } else if ("".equals(this.setPasswordConfirm)) {
                msg = "确认交易密码不能为空";
            } else if (!this.setPassword.equals(this.setPasswordConfirm)) {
                msg = "两次密码不一致";
            } else if (InputUtils.isInvalidSixDigitCode(setPassword)) {
                msg = getString(R.string.tradePasswordRule);
            } else {
                return false;
            }
        } else {

            // Any type other than modify or set lands here, so the values come from the forget
            // inputs.
            this.forgetPassword = mForgetSetTradePassword.getText().toString().trim();
            this.forgetPasswordConfirm = mForgetSetTradePasswordConfirm.getText().toString().trim();

            if ("".equals(this.forgetPassword)) {
                msg = "密码不能为空";
            } else if ("".equals(this.forgetPasswordConfirm)) {
                msg = "确认交易密码不能为空";
            } else if (!this.forgetPassword.equals(this.forgetPasswordConfirm)) {
                msg = "两次密码不一致";
            } else if (InputUtils.isInvalidSixDigitCode(forgetPassword)) {
                msg = getString(R.string.tradePasswordRule);
            } else {
                return false;
            }
        }

        ToastUtils.show(this, msg);

        return true;
    }

    public void submitSetPassword() {
        HashMap<String, String> params = new HashMap<>();

        //新密码
        String newPW = d.c(this.setPassword);

        // Set mode sends a single value, the new password passed through d.c, under the key oldpw.
        params.put("oldpw", newPW);
        ApiClient.request(this, "/modifyPayPwd/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String msg;
                if (result.success) {
                    msg = "设置成功";
                    // Stores true under the preference key isHasTradePassword before the screen
                    // closes.
                    PrefsUtils.putValue(SetTradePasswordActivity.this, "isHasTradePassword", true);
                    finish();
                } else {
                    msg = result.msg;
                }

                ToastUtils.show(SetTradePasswordActivity.this, msg);
            }
        });
    }

    public void submitModifyPassword() {

        HashMap<String, String> params = new HashMap<>();

        //新密码
        String newPW = d.c(this.newPassword);
        // 时间戳
        long timestamp = System.currentTimeMillis() / 1000;

        // 盐
        String oldPWString = d.c(this.oldPassword);
        // The old password goes through d.c once alone and then again joined with the timestamp in
        // seconds (for example, 1234567890123 ms gives 1234567890) and a constant string; sj below
        // sends that same seconds value, so both must come from the single reading above.
        oldPWString = d.c(oldPWString + timestamp + "PLACEHOLDER_SALT");

        params.put("oldpw", oldPWString);
        params.put("newpw", newPW);
        params.put("sj", String.valueOf(timestamp));

        ApiClient.request(this, "/modifyPayPwd/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String msg;
                if (result.success) {
                    msg = "修改密码成功";
                    finish();
                } else {
                    msg = result.msg;
                }

                ToastUtils.show(SetTradePasswordActivity.this, msg);
            }
        });
    }

    public void submitForgetPassword() {

        HashMap<String, String> params = new HashMap<>();

        //新密码
        String newPW = d.c(this.forgetPassword);

        // Forget mode sends only newpw, with no old password and no timestamp.
        params.put("newpw", newPW);

        ApiClient.request(this, "/modifyPayPwd/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String msg;
                if (result.success) {
                    msg = "密码重置成功";
                    finish();
                } else {
                    msg = result.msg;
                }

                ToastUtils.show(SetTradePasswordActivity.this, msg);
            }
        });
    }
}
