/*
 * Runs the launch screen: on first launch it stores default settings and data and shows a two-page
 * guide, otherwise it routes to login, the main screen or a pending screen after at least two
 * seconds. Routing goes through StartHandler, which compares elapsed time with the static
 * startTime set in routeAfterSplash and re-posts a message until the delay has passed. With
 * auto-login on and a saved phone, login runs first and its result picks the message; otherwise a
 * delayed MSG_LOGIN is posted. Alongside either path it asks the server for the dictionary version
 * and refetches the dictionaries when it changed. onDestroy drops pending messages and the dialog.
 */
package com.jaldario.merchant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.CacheUtils;
import com.jaldario.merchant.utils.PrefsUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Message codes StartHandler maps to MainActivity, LoginActivity and PendingActivity.
     */
    private static final int MSG_MAIN = 0;
    private static final int MSG_LOGIN = 1;
    private static final int MSG_PENDING = 2;

    /**
     * Minimum time, in milliseconds, that the splash stays up, counted from startTime.
     */
    private static final int SPLASH_DELAY_MS = 2000;
    /**
     * Created in onCreate before either start path so routeAfterSplash and login can post to it;
     * cleared in onDestroy.
     */
    private StartHandler handler;

    /**
     * Static, so it is shared by every instance. Set in routeAfterSplash and read by
     * StartHandler to enforce the minimum display time.
     */
    private static long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent whose flags are exactly these three, with no others, makes the splash finish
        // without showing anything.
        if (getIntent().getFlags() == (Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        // 获取JPush注册ID
        String rid = JPushInterface.getRegistrationID(this);
        Log.d("RegistrationID", rid);

        // Must exist before routeAfterSplash runs, since that method posts to it at once.
        handler = new StartHandler(this);

        // 判断是否第一次打开程序
        if (!PrefsUtils.contains(this, "isFirstOpen")) {
            // 初始化默认值
            PrefsUtils.putValue(this, "isFirstOpen", "true");
            // Defaults are written only when the isFirstOpen key is absent; the key is stored
            // first, so every later launch takes the routing branch instead.
            CacheUtils.initDefaultSettings(this);
            CacheUtils.initDefaultData(this);
            // 打开引导页
            initGuidePages();
        } else {
            routeAfterSplash();
        }

        final HashMap<String, String> params = new HashMap<String, String>();

        ApiClient.disableLoading();
        // The version check runs on both the first-launch and routing paths and does not affect
        // which screen opens.
        ApiClient.request(this, "/bmsGetDictVersion/1.0/", 1, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // 字典版本变化时重新获取字典
                    String version = (String)PrefsUtils.getValue(SplashActivity.this, "GET_DICTS_VERSION", "");
                    // Any body that differs from the stored version is saved before fetchDicts
                    // runs, so a later launch reporting the same version skips the fetch.
                    if (!result.body.equals(version)) {
                        PrefsUtils.putValue(SplashActivity.this, "GET_DICTS_VERSION", result.body);

                        fetchDicts();

                    }
                }
            }
        });
    }

    /**
     * Starts the minimum-display clock and chooses the route. Only when isAutoLogin is set and
     * currentPhone is stored does it try to log in; in every other case it posts MSG_LOGIN delayed
     * by SPLASH_DELAY_MS.
     */
    public void routeAfterSplash() {
        // Set before any message is posted, because StartHandler measures the remaining delay from
        // this time.
        startTime = System.currentTimeMillis();

        boolean isAutoLogin = (Boolean) PrefsUtils.getValue(this, "isAutoLogin", false);
        if (isAutoLogin) {
            if (PrefsUtils.contains(this, "currentPhone")) {
                // testVersion is read from the preference whose key is the string "true", with
                // true as the fallback, before the login starts.
                MyApplication.getInstance().testVersion = (Boolean)PrefsUtils.getValue(this, "true", true);
                login((String) PrefsUtils.getValue(this, "currentPhone", ""), (String) PrefsUtils.getValue(this, "currentPassword", ""), true);
            } else {
                handler.sendEmptyMessageDelayed(MSG_LOGIN, SPLASH_DELAY_MS);
            }
        } else {
            handler.sendEmptyMessageDelayed(MSG_LOGIN, SPLASH_DELAY_MS);//SPLASH_DELAY_MS超时后跳转
        }
    }

    /**
     * Passes the credentials and refresh flag to performLogin and turns its result into an
     * immediate message; StartHandler then holds that message until SPLASH_DELAY_MS after
     * startTime. A failed login always routes to LoginActivity.
     */
    public void login(String username, String password, boolean refresh) {

        performLogin(username, password, refresh, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // A certificationStatus of "2" routes a successful login to PendingActivity instead of
                    // MainActivity.
                    if("2".equals(MyApplication.certificationStatus)){
                        handler.sendEmptyMessage(MSG_PENDING);
                    } else {
                        handler.sendEmptyMessage(MSG_MAIN);//SPLASH_DELAY_MS超时后跳转
                    }
                } else {
                    handler.sendEmptyMessage(MSG_LOGIN);//SPLASH_DELAY_MS超时后跳转
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back clears every queued route message before finishing, so no screen opens after the
        // splash has gone.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handler.removeCallbacksAndMessages(null);
            finish();
        } else {
            result =  super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Builds a dialog that cannot be cancelled, with three buttons sharing one DialogClickListener
     * type, and keeps it in dialog so onDestroy can dismiss it.
     */
    public void showVersionDialog() {
        dialog = new AlertDialog.Builder(this).setMessage("请选择版本")
                .setCancelable(false)
                .setPositiveButton("正式版", new DialogClickListener())
                .setNegativeButton("测试版", new DialogClickListener())
                .setNeutralButton("忽略", new DialogClickListener())
                .create();
        dialog.show();
    }

    /**
     * When isFirstOpen is absent, any button only marks it and shows the guide pages; otherwise
     * the button index decides the route.
     */
    public class DialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int index) {
            // 判断是否第一次打开程序
            if (!PrefsUtils.contains(SplashActivity.this, "isFirstOpen")) {
                PrefsUtils.putValue(SplashActivity.this, "isFirstOpen", "true");
                // 打开引导页
                initGuidePages();
            } else {
                // Negative sets testVersion to true and positive sets it to false, and both go to
                // login. Neutral resumes the normal start path.
                switch (index) {
                    case DialogInterface.BUTTON_NEGATIVE: {
                        MyApplication.getInstance().testVersion = true;
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        SplashActivity.this.finish();
                    }
                    break;
                    case DialogInterface.BUTTON_NEUTRAL: {
                        routeAfterSplash();
                    }
                    break;
                    case DialogInterface.BUTTON_POSITIVE: {
                        MyApplication.getInstance().testVersion = false;
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        SplashActivity.this.finish();
                    }
                    break;
                    // Any other index only dismisses the dialog.
                    default: {
                        dialogInterface.dismiss();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; once the activity has been collected, messages are dropped without action.
     */
    public static class StartHandler extends Handler {
        private WeakReference<Activity> activityRef;
        StartHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    long current = System.currentTimeMillis();
                    // Example: a login result arriving 500 ms after startTime is re-posted with
                    // the same what for 2000 - 500 = 1500 ms later, and then passes this check.
                    if (current - startTime < SPLASH_DELAY_MS) {
                        // 未到最短显示时间，延迟到剩余时间后再处理
                        sendEmptyMessageDelayed(msg.what, SPLASH_DELAY_MS - ( current - startTime ));
                    } else {
                        // A what outside the three codes starts no screen but still finishes the
                        // activity.
                        switch (msg.what) {
                            case MSG_MAIN:
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                break;
                            case MSG_LOGIN:
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                break;
                            case MSG_PENDING:
                                activity.startActivity(new Intent(activity, PendingActivity.class));
                                break;
                        }
                        // Finishing after the start removes the splash from the back stack, so
                        // Back from the new screen does not return here.
                        activity.finish();

                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is null when onCreate finished early on the relaunch check, hence the test.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // dialog is set only by showVersionDialog, so it may be null here.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }

    private AlertDialog dialog;

    /**
     * Both arrays have one entry per guide image, sharing an index with imgs; updateDots and the
     * adapter rely on that.
     */
    private ImageView[] dotViews; // 小圆点行.
    private ImageView[] pageViews; // Pager下面的页面.

    /** 初始化引导页 */
    private void initGuidePages() {
        // 引导界面.
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup); // 引导界面底部小圆点.
        // 引导页图片
        int[] imgs = { R.mipmap.b1, R.mipmap.b2 };

        // 加载底部圆点
        dotViews = new ImageView[imgs.length];
        // One dot per guide image, added to viewGroup in order.
        for (int i = 0; i < dotViews.length; i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            dotViews[i] = view;

            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            vp.leftMargin = 15;
            vp.rightMargin = 15;
            vp.bottomMargin = 50;
            // addView applies vp, so each dot is laid out with wrap-content size and these margins
            // in place of the 20x20 params set above.
            viewGroup.addView(view, vp);
        }

        // 加载各个页面
        pageViews = new ImageView[imgs.length];
        for (int i = 0; i < pageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            pageViews[i] = imageView;
            imageView.setBackgroundResource(imgs[i]);
        }
        viewPager.setAdapter(new GuidePagerAdapter());
        // This activity receives page changes, and onPageSelected keeps the highlighted dot in
        // step with the page.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // The first dot is highlighted here directly, since selecting page 0 on a pager already at
        // page 0 reports no selection.
        updateDots(0);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the last page, any finger lift, including the end of a swipe, opens login;
                // returning false lets the pager still handle the touch.
                if (viewPager.getCurrentItem() == pageViews.length - 1
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    // 切换到最后一个，并且点击屏幕，跳到登录页.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    SplashActivity.this.finish();
                }
                return false;
            }
        });
    }

    /**
     * 更新小圆点的状态
     */
    private void updateDots(int position) {
        // Exactly the dot at position gets the focus image and every other dot gets the blur
        // image; a position outside the array leaves all dots blurred.
        for (int i = 0; i < dotViews.length; i++) {
            if (i == position) {
                dotViews[i].setBackgroundResource(R.mipmap.dot_focus);
            } else {
                dotViews[i].setBackgroundResource(R.mipmap.dot_blur);
            }
        }
    }

    /**
     * Pages come from the prebuilt pageViews, and each page is identified by its view object,
     * which isViewFromObject compares by reference.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        /**
         * 填充入口
         */
        @Override
        public Object instantiateItem(View container, int position) {
            // Adding a view that already has a parent throws; the exception is swallowed and the
            // same view is still returned for that position.
            try {
                ((ViewPager) container).addView(pageViews[position], 0);
            } catch (Exception e){
            }
            return pageViews[position];
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
