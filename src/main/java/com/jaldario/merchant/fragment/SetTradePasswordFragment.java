/*
 * Lets the user either set a first six-character trade password or change an existing one,
 * choosing between the two by the istransaction flag in the app's person info. onCreateView shows
 * one of two layouts based on that flag. The shared submit button uses the same flag to pick
 * either validateModifyPassword then submitModifyPassword, or validateSetPassword then
 * submitSetPassword. The validators copy the input into tradePassword and newPassword, and the
 * submit methods pass those through d.c before sending. The forget link opens
 * ForgetTradePasswordActivity.
 */
package com.jaldario.merchant.fragment;

import android.app.Activity;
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
import com.jaldario.merchant.activity.ForgetTradePasswordActivity;
import com.jaldario.merchant.activity.PasswordManagerActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ToastUtils;

import java.util.HashMap;

public class SetTradePasswordFragment extends BaseFragment {

    @Bind(R.id.set_trade_password)
    EditText setTradePassword;
    @Bind(R.id.set_trade_password_confirm)
    EditText setTradePasswordConfirm;
    @Bind(R.id.old_trade_password)
    EditText oldTradePassword;
    @Bind(R.id.new_trade_password)
    EditText newTradePassword;
    @Bind(R.id.new_trade_password_confirm)
    EditText newTradePasswordConfirm;

    /**
     * Both layout views are found with findViewById rather than bound, and only
     * updateLayoutVisibility uses them.
     */
    private View setPasswordLayout;
    private View modifyPasswordLayout;

    /**
     * These fields carry input from a validator to the matching submit method, so a validator must
     * run before its submit method in the same click.
     */
    private String tradePassword = "";
    private String newPassword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_set_trade_password, container, false);
        setPasswordLayout = view.findViewById(R.id.set_trade_password_layout);
        modifyPasswordLayout = view.findViewById(R.id.modify_trade_password_layout);
        ButterKnife.bind(this, view);
        // Runs after both layout views are looked up, since it calls setVisibility on them.
        updateLayoutVisibility();
        return view;

    }

    private void updateLayoutVisibility() {
        if (MyApplication.getInstance().getPersonInfo().istransaction()) {
            setPasswordLayout.setVisibility(View.GONE);
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            setPasswordLayout.setVisibility(View.VISIBLE);
            modifyPasswordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when there is an error, after a toast, and false when the input is valid.
     * Checks run in order and the first failure wins. For example, "12345" is not empty but its
     * length is 5, not 6, so it fails the second check. Input is trimmed first, so " 123456 "
     * passes.
     */
    private boolean validateSetPassword() {
        tradePassword = setTradePassword.getText().toString().trim();
        newPassword = setTradePasswordConfirm.getText().toString().trim();

        String message = "";
        if ("".equals(tradePassword)) {
            message = "交易密码不能为空";
        } else if (tradePassword.trim().length() != 6) {
            message = "请输入6位交易密码";
        } else if ("".equals(newPassword)) {
            message = "请再次输入交易密码";
        } else if (!tradePassword.equals(newPassword)) {
            message = "两次输入的密码不一致,请重新输入";
        } else {
            return false;
        }

        ToastUtils.show(getActivity(), message);
        return true;
    }

    /**
     * This returns true on error, like validateSetPassword. It leaves the old password in
     * tradePassword and the new one in newPassword for submitModifyPassword.
     */
    private boolean validateModifyPassword() {
        tradePassword = oldTradePassword.getText().toString().trim();
        newPassword = newTradePassword.getText().toString().trim();
        String confirmPassword = newTradePasswordConfirm.getText().toString().trim();

        String message = "";
        // The old password is only checked for being empty, not for length.
        if ("".equals(tradePassword)) {
            message = "原交易密码不能为空";
        } else if ("".equals(newPassword)) {
            message = "新交易密码不能为空";
        } else if (newPassword.trim().length() != 6) {
            message = "请输入6位新交易密码";
        } else if ("".equals(confirmPassword)) {
            message = "确认密码不能为空";
        } else if (!newPassword.equals(confirmPassword)) {
            message = "新密码和确认密码不一致";
        } else {
            return false;
        }

        ToastUtils.show(getActivity(), message);
        return true;
    }

    @OnClick({R.id.motify_trade_btn, R.id.forget_trade_password})
    public void onClick(View view) {
        // Only the forget-password case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.motify_trade_btn:
                // Same flag as updateLayoutVisibility, so the button validates whichever layout is
                // shown.
                if (MyApplication.getInstance().getPersonInfo().istransaction()) {
                    boolean errorVisible = validateModifyPassword();
                    if (!errorVisible) {
                        submitModifyPassword();
                    }
                } else {
                    boolean errorVisible = validateSetPassword();
                    if (!errorVisible) {
                        submitSetPassword();
                    }
                }
                break;

            case R.id.forget_trade_password:
                intent.setClass(getActivity(), ForgetTradePasswordActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void submitSetPassword() {
        HashMap<String, String> map = new HashMap<>();
        // Only the confirmation value is sent; validateSetPassword has already made sure it equals
        // tradePassword.
        map.put("passwordNew", d.c(newPassword));
        map.put("type", "6");

        ApiClient.request(this, "/setPayPwd/1.0/", map, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String message;
                if (result.success) {
                    message = "设置密码成功";
                    // Setting the flag locally means the next visit to this screen shows the
                    // modify layout.
                    MyApplication.getInstance().getPersonInfo().setIstransaction(true);
                    // The host must be a PasswordManagerActivity, or this cast throws
                    // ClassCastException. RESULT_OK is set only when that activity's
                    // hasTradePassword is true, and the activity finishes either way.
                    PasswordManagerActivity activity = (PasswordManagerActivity) getActivity();
                    if (activity.hasTradePassword) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    getActivity().finish();
                } else {
                    message = result.msg;
                }
                // A toast is shown for both outcomes, with the server's msg on failure.
                ToastUtils.show(getActivity(), message);
            }
        });
    }

    public void submitModifyPassword() {
        HashMap<String, String> map = new HashMap<>();
        // tradePassword holds the old password here, and newPassword the new one, both filled in
        // by validateModifyPassword.
        map.put("oldPwd",  d.c(tradePassword));
        map.put("passwordNew",  d.c(newPassword));
        map.put("type", "3");

        ApiClient.request(this, "/modifyPayPwd/1.0/", map, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                String message;
                if (result.success) {
                    message = "修改密码成功";
                    // Unlike submitSetPassword, success here finishes the activity without setting
                    // a result.
                    getActivity().finish();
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
