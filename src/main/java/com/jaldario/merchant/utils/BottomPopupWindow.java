/*
 * Shows popups that slide up from the bottom of an Activity while the rest of the window is
 * dimmed. BottomPopupWindow wraps a caller-supplied content view with full width, focus, a bottom
 * animation and a transparent background. showBottomPopup builds one at half the screen height and
 * dims the Activity window. showPopupOnce shows a near-full-screen popup only the first time for a
 * given preference key. Both helpers restore window alpha to 1 in their dismiss listeners, so the
 * dimming lasts exactly as long as the popup.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaldario.merchant.R;
import com.jaldario.merchant.activity.BaseActivity;

public class BottomPopupWindow extends PopupWindow {

    private View contentView;

    /**
     * 构造方法
     *
     * @param context 当前上下文
     */
    public BottomPopupWindow(Activity context, View contentView) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = contentView;
        //设置View
        setContentView(this.contentView);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup take key input, and together with the background set below it lets
        // outside touches and Back dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击外区域逻辑
        this.contentView.setOnTouchListener(
                new View.OnTouchListener() {
                    // Returning true consumes touches that reach the content view itself, so taps
                    // on its empty areas are not passed on; child views still get their own
                    // touches first.
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                }
        );
    }

    /**
     * 封装 底部弹出
     */
    public static BottomPopupWindow showBottomPopup(final Activity activity, View view) {
        BottomPopupWindow popupWindow = new BottomPopupWindow(activity, view);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Since alpha was just set to 0.5, the else branch runs and FLAG_DIM_BEHIND is added
        // before setAttributes applies the half-transparent window.
        params.alpha = 0.5f;
        if (params.alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
        // Overrides the WRAP_CONTENT height from the constructor; for example, a 1920 px screen
        // gives a 960 px popup.
        popupWindow.setHeight(ScreenUtils.getScreenHeight(activity)/2);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当PopupWindow消失时,恢复其为原来的颜色
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }

    public static PopupWindow showPopupOnce(final Activity activity, final View anchor, String prefKey) {
        // A stored true means the popup was already shown once for this key, and the method
        // returns null without showing anything.
        if (PrefsUtils.contains(activity, prefKey) &&
                (Boolean) PrefsUtils.getValue(activity, prefKey, false)) {
            return null;
        }
        // The flag is written before the popup appears, so the popup counts as shown even if the
        // posted runnable never runs.
        PrefsUtils.putValue(activity, prefKey, true);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        // Fills the screen below the status bar, for example 1920 - 72 = 1848 px.
        int popupHeight = ScreenUtils.getScreenHeight(activity) - statusBarHeight;
        final PopupWindow popupWindow = new PopupWindow(anchor, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        // Showing is deferred to the decor view's message queue so the window is attached before
        // showAtLocation runs; the returned popup is therefore not yet visible when the method
        // returns.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).setWindowAlpha(0.4f);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((BaseActivity) activity).setWindowAlpha(1.00f);
                    }
                });
            }
        });
        return popupWindow;
    }

}
