/*
 * Shows a centered popup asking for a six-character payment password before a bank card is
 * deleted. showDeleteBankCardDialog inflates the layout into a BottomPopupWindow, sizes the grid
 * password view, dims the Activity, opens the soft keyboard and wires the cancel and OK buttons.
 * The OK button stays disabled until six characters are entered. A valid password goes to the
 * PasswordConfirmListener together with the popup. The popup is then dismissed, and its dismiss
 * listener restores full window alpha.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldario.merchant.R;
import com.jaldario.merchant.view.PasswordView.GridPasswordView;

public class DeleteCardDialog {

    /**
     * Posting with zero delay runs the toggle after the current message, once the popup has been
     * shown. The Handler binds to the calling thread's Looper, so this must be called from the UI
     * thread.
     */
    private static void showKeyboardDelayed(final View view) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view
                        .getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // already shown.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 显示支付密码输入弹框
     */
    public static void showDeleteBankCardDialog(final Activity activity, final PasswordConfirmListener listener, String text, boolean isPass) {
        LayoutInflater lif = LayoutInflater.from(activity);
        final View rootView = lif.inflate(R.layout.delete_bank_card_pop, null);
        final BottomPopupWindow popup = new BottomPopupWindow(activity, rootView);
        final GridPasswordView passwordView = (GridPasswordView) rootView.findViewById(R.id.gpv_passwordType);
        // Leaves 80 dp of horizontal margin and makes the view one sixth as tall as it is wide, so
        // each of the six cells is roughly square. For example, a 1080 px width at density 3 gives
        // 1080 - 240 = 840 px by 140 px.
        int passwordWidth = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dipToPx(activity, 80);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(passwordWidth, passwordWidth / 6);
        params.setMargins(0, ScreenUtils.dipToPx(activity, 20), 0, 0);
        passwordView.setLayoutParams(params);
        // isPass true hides the typed characters.
        passwordView.setPasswordVisibility(!isPass);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.PasswordChangeListener() {

            @Override
            public void onPasswordComplete(String psw) {

            }

            @Override
            public void onPasswordChanged(String psw) {
                // Enables OK only from six characters on; deleting below six disables it again.
                if (psw.equals("") || psw.length() < 6) {
                    rootView.findViewById(R.id.delete_bank_card_ok).setEnabled(false);
                } else {
                    rootView.findViewById(R.id.delete_bank_card_ok).setEnabled(true);
                }
            }
        });
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 0.5f;
        if (windowParams.alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(windowParams);
        // Replaces the full-width size set by the BottomPopupWindow constructor, so the popup
        // shrinks to its content and sits centered.
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets the popup window resize when the soft keyboard opens.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // 强制弹出键盘
        showKeyboardDelayed(passwordView);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当PopupWindow消失时,恢复其为原来的颜色
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        TextView tvText = (TextView) rootView.findViewById(R.id.delete_bank_card_title);
        tvText.setText(text);

        rootView.findViewById(R.id.delete_bank_card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

        rootView.findViewById(R.id.delete_bank_card_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String payPass = passwordView.getPassWord();
                // Rechecked on click: the trimmed password must be exactly six characters long,
                // otherwise a toast is shown and the popup stays open.
                if (TextUtils.isEmpty(payPass) || payPass.trim().length() != 6) {
                    ToastUtils.show(activity, "请输入支付密码!");
                    return;
                }
                // The listener receives the popup while it is still showing; the popup is
                // dismissed right after the callback returns, which also restores the window
                // alpha.
                listener.onPasswordConfirmed(payPass, popup);
                popup.dismiss();
            }
        });
    }

    //密码确认监听器
    public interface PasswordConfirmListener {
        void onPasswordConfirmed(String payPass, BottomPopupWindow popupWindow);
    }
}
