/*
 * Changes the user's login password. A submit tap runs validateInput, and submitNewPassword sends
 * the old and new passwords to /modifyLoginPwd/1.0/ only when validateInput reports no problem. On
 * success the cookie store is emptied, the stored password is replaced, this screen is popped and
 * LoginActivity is opened. validateInput must run before submitNewPassword because it fills the
 * password fields that the request reads.
 */
package com.jaldario.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.InputUtils;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.util.HashMap;

public class ModityLoginPasswordFragment extends BaseFragment {

    @Bind(R.id.modify_password_old_password) EditText mModifyPasswordOldPassword;
    @Bind(R.id.modify_password_new_password) EditText mModifyPasswordNewPassword;
    @Bind(R.id.modify_password_new_password_confirm) EditText mModifyPasswordNewPasswordConfirm;
    /**
     * Trimmed copies of the three inputs, set by validateInput and read by submitNewPassword.
     */
    private String mOldPassword;
    private String mNewPassword;
    private String mNewPasswordConfirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_modify_login_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns true when the input is rejected, after toasting the first failing rule in this
     * order: empty old, empty new, empty confirm, mismatch, InputUtils.isInvalidPassword, then
     * length under 6. Returns false with no toast when every rule passes. The length check only
     * sees equal strings, so "abc12" entered twice fails on its length of 5 if isInvalidPassword
     * accepts it.
     */
    public boolean validateInput() {
        mOldPassword = mModifyPasswordOldPassword.getText().toString().trim();
        mNewPassword = mModifyPasswordNewPassword.getText().toString().trim();
        mNewPasswordConfirm = mModifyPasswordNewPasswordConfirm.getText().toString().trim();
        String message = null;

        if ("".equals(mOldPassword)) {
            message = "原密码不能为空";
        } else if ("".equals(mNewPassword)) {
            message = "新密码不能为空";
        } else if ("".equals(mNewPasswordConfirm)) {
            message = "确认新密码不能为空";
        } else if (!mNewPassword.equals(mNewPasswordConfirm)) {
            message = "两次输入的密码不一致";
        } else if (InputUtils.isInvalidPassword(mNewPassword)) {
            message = getString(R.string.loginPasswordRule);
        } else if (!(mNewPassword.length() >= 6 && mNewPasswordConfirm.length() >= 6)) {
            message = getString(R.string.tradePasswordRulelenght);
        } else {
            return false;
        }
        ToastUtils.show(getActivity(), message);
        return true;
    }

    @OnClick(R.id.submit_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                if (!validateInput()) {
                    submitNewPassword();
                }
                break;
        }
    }

    public void submitNewPassword() {
        HashMap<String, String> params = new HashMap<>();
        // Both passwords pass through d.c before sending, and the same d.c value of the new
        // password is what gets stored under "currentPassword".
        params.put("oldPwd", d.c(mOldPassword));
        params.put("userName", MyApplication.getInstance().getPersonInfo().getMobile());
        params.put("passwordNew", d.c(mNewPassword));
        params.put("type", "1");
        ApiClient.request(this, "/modifyLoginPwd/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String message;
                // On success, every cookie in the OkHttp client's cookie store is removed, which
                // requires its cookie jar to be a CookieJarImpl; the user is then sent to
                // LoginActivity.
                if (result.success) {
                    ((CookieJarImpl)OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().removeAll();
                    PrefsUtils.putValue(getActivity(), "currentPassword", d.c(mNewPassword));
                    // popBackStack only schedules the pop, so getActivity still returns the
                    // activity for the startActivity and toast that follow.
                    getActivity().getSupportFragmentManager().popBackStack();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    message = "修改成功";
                } else {
                    message = result.msg;
                }
                ToastUtils.show(getActivity(), message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
