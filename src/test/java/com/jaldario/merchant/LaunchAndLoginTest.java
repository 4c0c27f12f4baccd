/*
 * Drives the launch flow and the login screen under Robolectric against the server set up by
 * ServerTestBase. It covers the splash screen's first-run guide, how a stored login routes to the
 * main, pending or login screen, the field checks and the server's answer on login, and the
 * certification push. It also covers the main screen's tabs and shutdown, and a home reply that
 * arrives after teardown. Several tests store prefs such as isFirstOpen before starting the splash
 * so that it takes a chosen branch. Replies that come in the background are awaited by polling,
 * while timed steps are forced by advancing the main looper's clock.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.MainActivity;
import com.jaldario.merchant.activity.PendingActivity;
import com.jaldario.merchant.activity.SplashActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

public class LaunchAndLoginTest extends ServerTestBase {

    @Test
    public void firstRunShowsGuideThenLogin() {
        // Fresh prefs make this a first run, so the splash shows a guide pager of two pages, and
        // viewGroup holds the same number of children.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) splash.findViewById(R.id.viewGroup)).getChildCount());
        // The pager is moved to its last page (index 1 of 2) before the touches. A DOWN event
        // alone must start nothing, which shows the navigation happens on ACTION_UP.
        pager.setCurrentItem(1);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // getNextStartedActivity consumes the recorded intent, unlike peekNextStartedActivity
        // above, so a later read would see the next start rather than this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The dictionaries are fetched in the background and kept.
        waitFor(() -> MyApplication.dictsMap.get("SellerbillStep") != null);
        // The SellerbillStep dictionary is checked for four entries only after it has arrived.
        assertEquals(4, MyApplication.dictsMap.get("SellerbillStep").size());
    }

    @Test
    public void storedLoginOpensMainAfterTwoSeconds() {
        // Setting isFirstOpen skips the guide branch, and storeLogin supplies the phone and
        // password that the splash logs in with.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isFirstOpen", "true");
        storeLogin(PHONE, PASSWORD);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The background login sets the certification status, and status 1 is the one this test
        // expects to lead to MainActivity.
        waitFor(() -> "1".equals(MyApplication.certificationStatus));
        // Routing waits on a two-second timer, so nothing may have started yet even though the
        // login has already answered.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Advancing the main looper by two seconds fires the delayed route. waitForStarted then
        // also covers a start that still depends on the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void storedLoginUnderReviewOpensPending() {
        // The seeded account is switched to status 2 before launch, so the login reply carries
        // that status and the splash routes to PendingActivity.
        server.accounts.get(PHONE).status = "2";
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isFirstOpen", "true");
        storeLogin(PHONE, PASSWORD);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        waitFor(() -> "2".equals(MyApplication.certificationStatus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PendingActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void noStoredLoginOpensLogin() {
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isFirstOpen", "true");
        // With no storeLogin here, the splash falls back to LoginActivity after the same
        // two-second delay.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Auto-login kept on, but no phone stored.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isAutoLogin", true);
        SplashActivity again = start(SplashActivity.class, new Intent());
        // This path also routes only after the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a fresh LoginActivity, types both fields and taps login. The activity is returned so
     * callers can check what it started or stored.
     */
    private LoginActivity fillLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
        return login;
    }

    @Test
    public void loginRefusesEmptyFields() {
        // Each empty field is refused with its own toast. A password made only of spaces counts as
        // empty, which shows the input is trimmed before the check.
        fillLogin("", PASSWORD);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        fillLogin(PHONE, "  ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // The server refuses the wrong password, and its message appears as a toast. Nothing
        // starts, and isAutoLogin stays false.
        LoginActivity login = fillLogin(PHONE, "wrong999");
        assertEquals("密码错误", waitForToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // getValue is given false as its default, so this check also passes when the pref was
        // never written.
        assertFalse((Boolean) PrefsUtils.getValue(login, "isAutoLogin", false));
    }

    @Test
    public void loginOpensMainAndIsStoredForNextLaunch() {
        // A successful login starts MainActivity, turns on isAutoLogin and stores currentPhone,
        // which are the prefs a later splash launch reads. The shop name comes from the person
        // info that the login reply fills in.
        LoginActivity login = fillLogin(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        assertTrue((Boolean) PrefsUtils.getValue(login, "isAutoLogin", false));
        assertEquals(PHONE, PrefsUtils.getValue(login, "currentPhone", ""));
        assertEquals("鲜果小铺", MyApplication.getInstance().getPersonInfo().getShopName());
    }

    @Test
    public void eyeIconTogglesPasswordAndBackTwiceExits() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        EditText password = login.findViewById(R.id.password_et);
        // The first tap on the eye icon drops the password transformation so the text shows, and
        // the second tap restores it.
        click(login.findViewById(R.id.login_show_password));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.login_show_password));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The first back press does not finish the screen. The second, sent straight after it,
        // does.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    /** Sends the push service's custom message with a certification status. */
    private void pushStatus(String status) {
        // The broadcast carries the JPush message action with the app's category, the message
        // CERTIFICATION_RESULT and a JSON extra holding the status.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.jaldario.merchant")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "CERTIFICATION_RESULT")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"status\":\"" + status + "\"}"));
        // Idling the main looper delivers the broadcast to its receiver before the caller asserts
        // on the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pendingOpensMainOnceCertified() {
        PendingActivity pending = start(PendingActivity.class, new Intent());
        // Status 2 is only stored in MyApplication.certificationStatus, and the pending screen
        // stays where it is.
        pushStatus("2");
        assertEquals("2", MyApplication.certificationStatus);
        assertNull(shadowOf(pending).peekNextStartedActivity());
        // Status 1 moves the pending screen on to MainActivity.
        pushStatus("1");
        assertEquals(MainActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());
        // The phone button starts a dial intent, which is checked by its action only.
        click(pending.findViewById(R.id.pending_phone_btn));
        assertEquals(Intent.ACTION_DIAL, shadowOf(pending).getNextStartedActivity().getAction());
    }

    @Test
    public void mainShowsFourTabsAndClosesOnBroadcast() {
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // tab layout is already filled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.mTabLayout;
        assertEquals(4, tabs.getTabCount());
        // Child index 3 is the last of the four tabs, and clicking it must change the activity's
        // current tab to 3.
        tabs.getChildAt(3).performClick();
        assertEquals(3, main.getCurrentTab());
        // A plain broadcast with the action close finishes the activity once the main looper
        // delivers it.
        main.sendBroadcast(new Intent("close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeReplyAfterMainClosedIsDropped() {
        // The latch holds the home order request on the server until the activity has been
        // destroyed, so its reply can only land after teardown.
        CountDownLatch held = new CountDownLatch(1);
        server.route("/bsMdsIndexOrder/1.0/", q -> {
            held.await();
            return null;
        });
        login(PHONE);
        // The activity is set up, which issues the held request, and then torn down at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().destroy();
        // Releasing the latch lets the held reply complete. The test ends once no call is left
        // running on the OkHttp dispatcher.
        held.countDown();
        // The home tab's handler would meet its unbound views.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }
}
