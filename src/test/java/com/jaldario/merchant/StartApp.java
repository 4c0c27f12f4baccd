/*
 * Boots the app under Robolectric from SplashActivity, optionally with a saved login. It lets the
 * main looper and background work run until the splash starts another screen, then builds that
 * screen from the recorded intent and prints its class name and title.
 */
package com.jaldario.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaldario.merchant.activity.SplashActivity;
import com.jaldario.merchant.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not part of the suite: starts the app (SplashActivity with MyApplication) against the server
 * named by -Dshopapp.server and prints the screen it reaches. -Dlogin=phone:password stores a
 * login first, as a later launch would have it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The property has the form phone:password; without a colon nothing is stored before the
        // splash starts.
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            // These keys are written so the splash finds a remembered login, as on a later launch;
            // the password is stored after passing through d.c, the same call the wallet tests use
            // for the stub's payPwd.
            PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isFirstOpen", "true");
            PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "isAutoLogin", true);
            PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "currentPhone", login.split(":")[0]);
            PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "currentPassword",
                    com.alipay.e.a.a.b.b.d.c(login.split(":")[1]));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        Intent next = null;
        // At most 100 rounds: each sleeps 50 ms of real time so background threads can reply, then
        // runs 100 ms of main-looper time; the loop stops as soon as a start is recorded.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // No start within the rounds means the splash stayed up.
        if (next == null) {
            System.out.println("Screen reached: SplashActivity (guide pages)");
            return;
        }
        // The recorded intent names the target class and carries its extras, so the screen is
        // built as the app would start it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Screens without a title_tv give null, and then only the class name is printed.
        TextView title = screen.findViewById(R.id.title_tv);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (title != null ? " \"" + title.getText() + "\"" : ""));
    }
}
