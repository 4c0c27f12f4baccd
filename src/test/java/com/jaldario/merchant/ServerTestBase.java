/*
 * Gives every Robolectric test its own ApiServer and points the app at it through the
 * shopapp.server system property, then removes both afterwards. Server replies come back on OkHttp
 * threads and reach the UI through the main looper, which the test thread must idle itself, so
 * waitFor, click and the other helpers all drain that looper. Setup resets static state that would
 * otherwise carry over between tests: the ButterKnife click flag and
 * MyApplication.certificationStatus. Teardown waits for the dispatcher to empty and drains the
 * looper before stopping the server, so no late reply reaches the next test.
 */
package com.jaldario.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.activity.BaseActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.LoadingDialog;
import com.jaldario.merchant.utils.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Starts the replacement server on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * PHONE keys the seeded merchant in server.accounts; login() always sends PASSWORD, whatever
     * phone it is given.
     */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc12345";
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores a click until the main looper has run once after the last one.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Static, so a status left by an earlier certification test would otherwise still be seen
        // here.
        MyApplication.certificationStatus = null;
        server = ApiServer.start(0);
        // Must be set again whenever a test replaces the server, since each start may bind a
        // different port.
        System.setProperty("shopapp.server", server.url());
    }

    @After
    public void stopServer() {
        // Replies still on their way would land in the next test.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling once the dispatcher is empty runs the callbacks those calls posted while the
        // server and property still exist.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("shopapp.server");
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    protected void waitFor(BooleanSupplier condition) {
        // Deadline of 10 seconds in nanoseconds; nanoTime does not jump with the wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idles first, so work posted by finished calls has run before the condition is read;
            // a condition that holds at the deadline still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            try {
                // A short sleep yields to the OkHttp threads instead of spinning.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks and lets the main looper run, as a real tap would. */
    protected void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once no request's loading dialog is showing. */
    protected boolean repliesIn() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only LoadingDialog counts; a dialog that was shown and then dismissed stays in the
            // list but fails isShowing.
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return false;
        }
        return true;
    }

    protected String toastAfter(Runnable action) {
        // Cleared first so a toast from an earlier step cannot satisfy waitForToast.
        ShadowToast.reset();
        action.run();
        return waitForToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the app's own login, as the login screen does. */
    protected void login(String phone) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // One-element array so the lambda can write it; if the login fails it stays false and
        // waitFor times out after ten seconds.
        boolean[] done = {false};
        host.login(phone, PASSWORD, result -> done[0] = result.success);
        waitFor(() -> done[0]);
    }

    protected String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent waitForStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peek waits without consuming; get then removes the intent so a later call sees the
        // following one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Stores a login as a successful login would, so the next launch logs in by itself. */
    protected void storeLogin(String phone, String password) {
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isAutoLogin", true);
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "currentPhone", phone);
        // The password is stored as d.c returns it, the same form loginNewMerchant gives the
        // server account's pwd.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "currentPassword", d.c(password));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
