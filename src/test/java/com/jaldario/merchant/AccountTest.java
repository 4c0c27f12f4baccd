/*
 * Robolectric tests that drive the account screens through their real views against the test
 * server from ServerTestBase. The screens covered are registration, password reset, login and
 * trade passwords, settings, logout, about, web view, and the frozen, restart and share screens.
 * Each test types into fields, clicks, and then checks toasts, started intents, stored
 * preferences, the shared MyApplication state and the server's account records. Tests that need a
 * session call loginAs first. Several tests change server.accounts before or during a flow to set
 * up the case they check.
 */
package com.jaldario.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.e.a.a.b.b.d;
import com.jaldario.merchant.activity.AboutUsActivity;
import com.jaldario.merchant.activity.ForgetPasswordActivity;
import com.jaldario.merchant.activity.ForgetTradePasswordActivity;
import com.jaldario.merchant.activity.FrozenStatusActivity;
import com.jaldario.merchant.activity.LoginActivity;
import com.jaldario.merchant.activity.MainActivity;
import com.jaldario.merchant.activity.PasswordManagerActivity;
import com.jaldario.merchant.activity.RegisSecondActivity;
import com.jaldario.merchant.activity.RegisterActivity;
import com.jaldario.merchant.activity.ResartActivity;
import com.jaldario.merchant.activity.SetTradePasswordActivity;
import com.jaldario.merchant.activity.SettingActivity;
import com.jaldario.merchant.activity.SplashActivity;
import com.jaldario.merchant.activity.WBShareActivity;
import com.jaldario.merchant.activity.WebViewActivity;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import cn.jpush.android.api.JPushInterface;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class AccountTest extends ServerTestBase {
    /**
     * A second number, used where a flow needs an account the server does not hold yet;
     * registration with it succeeds.
     */
    private static final String NEW_PHONE = "13900000001";

    /**
     * setText fires the field's TextWatchers like real typing, so buttons that enable on input
     * update too.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String started(Activity a) {
        return waitForStarted(a).getComponent().getClassName();
    }

    /**
     * Presses OK on the most recently shown AlertDialog; it must follow a click that opens one.
     */
    private void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Finishes the login screen through its views and waits until it starts the next screen, so
     * the session cookie is in place for the steps that follow.
     */
    private void loginAs(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone_number_et, phone);
        type(login, R.id.password_et, password);
        click(login.findViewById(R.id.login_btn));
        waitForStarted(login);
    }

    /**
     * True when the OkHttp cookie jar holds any cookie for the test server's URL; used to see
     * whether password change or logout ended the session.
     */
    private boolean hasSession() {
        CookieJarImpl jar = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
        return !jar.getCookieStore().get(HttpUrl.get(server.url())).isEmpty();
    }

    /** Register step 1 up to the next screen; returns the intent it starts. */
    private Intent verifyPhone(RegisterActivity reg, String phone) {
        type(reg, R.id.phone_number_et, phone);
        assertEquals("短信验证码已发送,请注意查收!", toastAfter(() -> click(reg.findViewById(R.id.get_verification_code_btn))));
        // Types the code the server issued for this number.
        type(reg, R.id.verification_code_et, server.smsCode(phone));
        click(reg.findViewById(R.id.next_step_btn));
        return waitForStarted(reg);
    }

    @Test
    public void registerStep1SendsCodeAndChecksIt() {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        assertEquals("注册", text(reg, R.id.title_tv));
        assertFalse(reg.findViewById(R.id.next_step_btn).isEnabled());
        // A ten-digit number is rejected before any request, with a toast and no countdown.
        type(reg, R.id.phone_number_et, "1390000000");
        click(reg.findViewById(R.id.get_verification_code_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phone_number_et, NEW_PHONE);
        assertEquals("短信验证码已发送,请注意查收!", toastAfter(() -> click(reg.findViewById(R.id.get_verification_code_btn))));
        // After a successful send, the countdown label replaces the send button.
        assertEquals(View.GONE, reg.findViewById(R.id.get_verification_code_btn).getVisibility());
        assertTrue(text(reg, R.id.un_get_verification_code_btn).endsWith("秒后重新获取"));
        String code = server.smsCode(NEW_PHONE);
        // Picks a code sure to differ from the real one: if the issued code is 000000, 111111 is
        // typed instead.
        type(reg, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        assertTrue(reg.findViewById(R.id.next_step_btn).isEnabled());
        // The button is enabled, so the wrong code reaches the server and is rejected there.
        assertEquals("验证码错误", toastAfter(() -> click(reg.findViewById(R.id.next_step_btn))));
        type(reg, R.id.verification_code_et, code);
        click(reg.findViewById(R.id.next_step_btn));
        Intent next = waitForStarted(reg);
        assertEquals(RegisSecondActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives both the phone number and the checked code as extras.
        assertEquals(NEW_PHONE, next.getStringExtra("phoneNum"));
        assertEquals(code, next.getStringExtra("verificationCode"));
    }

    @Test
    public void registerStep2RegistersAndLogsIn() {
        // PHONE is already registered, so this screen should fail at the server once the local
        // password rule passes.
        RegisSecondActivity taken = start(RegisSecondActivity.class, new Intent().putExtra("phoneNum", PHONE));
        type(taken, R.id.password_et, "abcdefgh");
        assertTrue(taken.findViewById(R.id.register_btn).isEnabled());
        click(taken.findViewById(R.id.register_btn));
        // An all-letter password fails the local rule, and the rule text itself is shown.
        assertEquals(taken.getString(R.string.loginPasswordRule), ShadowToast.getTextOfLatestToast());
        type(taken, R.id.password_et, "abc12345");
        assertEquals("该手机号已注册", toastAfter(() -> click(taken.findViewById(R.id.register_btn))));

        Intent next = verifyPhone(start(RegisterActivity.class, new Intent()), NEW_PHONE);
        RegisSecondActivity second = start(RegisSecondActivity.class, next);
        type(second, R.id.password_et, "new12345");
        type(second, R.id.invite_code_et, "886001");
        assertEquals("注册成功!", toastAfter(() -> click(second.findViewById(R.id.register_btn))));
        Intent main = waitForStarted(second);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A bit test, because the main-screen intent may carry other flags along with CLEAR_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("0", server.accounts.get(NEW_PHONE).status);
        assertEquals(PHONE, server.accounts.get(NEW_PHONE).extra.get("referrer"));
        // Registration also fills the app-wide certification status and profile, not just the
        // server record.
        assertEquals("0", MyApplication.certificationStatus);
        assertEquals(NEW_PHONE, MyApplication.getInstance().getPersonInfo().getMobile());
    }

    @Test
    public void forgotLoginPasswordResetsIt() {
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, new Intent());
        assertEquals("找回密码", text(f, R.id.title_tv));
        type(f, R.id.phone_number_et, PHONE);
        // This screen's toast uses a full-width comma, unlike the registration screen, so the
        // literal must match exactly.
        assertEquals("短信验证码已发送，请注意查收!", toastAfter(() -> click(f.findViewById(R.id.get_verification_code_btn))));
        assertEquals(View.VISIBLE, f.findViewById(R.id.un_get_verification_code_btn).getVisibility());
        type(f, R.id.verification_code_et, server.smsCode(PHONE));
        type(f, R.id.password_et, "reset888");
        assertEquals("密码重置成功", toastAfter(() -> click(f.findViewById(R.id.complete_btn))));
        assertEquals(MainActivity.class.getName(), started(f));
        // The stored currentPassword is the value d.c gives for the new password.
        assertEquals(d.c("reset888"), PrefsUtils.getValue(f, "currentPassword", ""));

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone_number_et, PHONE);
        type(login, R.id.password_et, PASSWORD);
        // After the reset, the old PASSWORD is refused.
        assertEquals("密码错误", toastAfter(() -> click(login.findViewById(R.id.login_btn))));
    }

    @Test
    public void passwordManagerSetsTradePasswordAndClosesOnChildResult() {
        // Cleared before loginAs, so the profile loaded at login has no trade password and the
        // manager offers to set one.
        server.accounts.get(PHONE).payPwd = null;
        loginAs(PHONE, PASSWORD);
        PasswordManagerActivity pm = start(PasswordManagerActivity.class, new Intent());
        assertEquals("密码管理", text(pm, R.id.title_tv));
        // The strip's first child is the LinearLayout that PagerSlidingTabStrip adds its tabs to,
        // so getChildAt(i) on it is tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pm.findViewById(R.id.password_tabStrip)).getChildAt(0);
        assertEquals("修改登录密码", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("设置交易密码", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, pm.findViewById(R.id.set_trade_password_layout).getVisibility());
        assertEquals(View.GONE, pm.findViewById(R.id.modify_trade_password_layout).getVisibility());

        // Five digits are caught locally, before any request.
        type(pm, R.id.set_trade_password, "12345");
        click(pm.findViewById(R.id.motify_trade_btn));
        assertEquals("请输入6位交易密码", ShadowToast.getTextOfLatestToast());
        type(pm, R.id.set_trade_password, "654321");
        type(pm, R.id.set_trade_password_confirm, "654321");
        assertEquals("设置密码成功", toastAfter(() -> click(pm.findViewById(R.id.motify_trade_btn))));
        assertEquals(d.c("654321"), server.accounts.get(PHONE).payPwd);
        // A successful set also updates the in-memory profile, and the manager closes itself.
        assertTrue(MyApplication.getInstance().getPersonInfo().istransaction());
        assertTrue(pm.isFinishing());

        PasswordManagerActivity pm2 = start(PasswordManagerActivity.class, new Intent());
        // A new manager now labels the second tab for changing the trade password.
        assertEquals("修改交易密码", ((TextView) ((ViewGroup) ((ViewGroup) pm2.findViewById(R.id.password_tabStrip)).getChildAt(0)).getChildAt(1)).getText().toString());
        click(pm2.findViewById(R.id.forget_trade_password));
        Intent forget = shadowOf(pm2).getNextStartedActivityForResult().intent;
        assertEquals(ForgetTradePasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertFalse(pm2.isFinishing());
        // A RESULT_OK from the forgot-trade-password screen makes the manager finish.
        shadowOf(pm2).receiveResult(forget, Activity.RESULT_OK, null);
        assertTrue(pm2.isFinishing());
    }

    @Test
    public void changeLoginPasswordChecksOldAndLogsOut() {
        loginAs(PHONE, PASSWORD);
        PasswordManagerActivity pm = start(PasswordManagerActivity.class, new Intent());
        type(pm, R.id.modify_password_old_password, "wrong123");
        type(pm, R.id.modify_password_new_password, "next2024");
        // The confirmation differs from the new password, so the mismatch toast appears without
        // contacting the server.
        type(pm, R.id.modify_password_new_password_confirm, "next2025");
        click(pm.findViewById(R.id.submit_btn));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pm, R.id.modify_password_new_password_confirm, "next2024");
        assertEquals("原密码错误", toastAfter(() -> click(pm.findViewById(R.id.submit_btn))));
        // A rejected old password leaves the session in place.
        assertTrue(hasSession());
        type(pm, R.id.modify_password_old_password, PASSWORD);
        assertEquals("修改成功", toastAfter(() -> click(pm.findViewById(R.id.submit_btn))));
        assertEquals(LoginActivity.class.getName(), started(pm));
        // A successful change ends the session and opens login, while the new value is saved both
        // locally and on the server.
        assertFalse(hasSession());
        assertEquals(d.c("next2024"), PrefsUtils.getValue(pm, "currentPassword", ""));
        assertEquals(d.c("next2024"), server.accounts.get(PHONE).pwd);
    }

    @Test
    public void changeTradePasswordChecksTheOldOne() {
        loginAs(PHONE, PASSWORD);
        // The tradePassword extra opens the manager on the trade-password section.
        PasswordManagerActivity pm = start(PasswordManagerActivity.class, new Intent().putExtra("tradePassword", true));
        assertEquals(View.VISIBLE, pm.findViewById(R.id.modify_trade_password_layout).getVisibility());
        type(pm, R.id.old_trade_password, "111111");
        type(pm, R.id.new_trade_password, "654321");
        type(pm, R.id.new_trade_password_confirm, "654321");
        assertEquals("原交易密码错误", toastAfter(() -> click(pm.findViewById(R.id.motify_trade_btn))));
        type(pm, R.id.old_trade_password, "123456");
        assertEquals("修改密码成功", toastAfter(() -> click(pm.findViewById(R.id.motify_trade_btn))));
        assertEquals(d.c("654321"), server.accounts.get(PHONE).payPwd);
        assertTrue(pm.isFinishing());
    }

    @Test
    public void forgotTradePasswordResetsItBySms() {
        loginAs(PHONE, PASSWORD);
        ForgetTradePasswordActivity f = start(ForgetTradePasswordActivity.class, new Intent());
        assertEquals("忘记交易密码", text(f, R.id.title_tv));
        assertEquals("短信验证码已发送,请注意查收!", toastAfter(() -> click(f.findViewById(R.id.get_captcha_send_message))));
        // Accepts 90 or 89 because one countdown tick may pass before the label is read; the
        // button stays disabled meanwhile.
        assertTrue(text(f, R.id.get_captcha_send_message).matches("(90|89)秒以后重发"));
        assertFalse(f.findViewById(R.id.get_captcha_send_message).isEnabled());
        type(f, R.id.get_captcha_text, server.smsCode(PHONE));
        type(f, R.id.forget_set_trade_password, "246810");
        type(f, R.id.forget_set_trade_password_confirm, "246810");
        assertEquals("修改成功", toastAfter(() -> click(f.findViewById(R.id.trade_btn))));
        // RESULT_OK is what the password manager reacts to in the earlier test.
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertTrue(f.isFinishing());

        HashMap<String, String> params = new HashMap<>();
        params.put("pwd", d.c("246810"));
        // One-slot array so the async callback can hand its result out of the lambda; waitFor
        // polls until it is filled.
        ApiClient.Result[] out = new ApiClient.Result[1];
        ApiClient.request(f, "/isPayPwd/1.0/", params, r -> out[0] = r);
        waitFor(() -> out[0] != null);
        // Asks the server directly whether the value d.c gives for "246810" is now the account's
        // trade password.
        assertEquals("true", out[0].body);
    }

    @Test
    public void setTradePasswordActivityShowsAndSubmitsEachModeFromItsActionBar() {
        loginAs(PHONE, PASSWORD);
        // Parallel arrays: mode i should show section i and hide the other two.
        int[] types = {SetTradePasswordActivity.TYPE_SET, SetTradePasswordActivity.TYPE_MODIFY, SetTradePasswordActivity.TYPE_FORGET};
        int[] sections = {R.id.set_trade_password_layout, R.id.modify_trade_password_layout, R.id.forget_set_trade_password_layout};
        SetTradePasswordActivity[] screens = new SetTradePasswordActivity[3];
        for (int i = 0; i < 3; i++) {
            // All three screens are started before any submit, so each starts from the same
            // account state.
            screens[i] = start(SetTradePasswordActivity.class, new Intent().putExtra("type", types[i]));
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, screens[i].findViewById(sections[j]).getVisibility());
            }
        }
        SetTradePasswordActivity modify = screens[1];
        type(modify, R.id.old_trade_password, "123456");
        type(modify, R.id.new_trade_password, "135790");
        type(modify, R.id.new_trade_password_confirm, "135790");
        // Submission here goes through the action-bar confirm item, not a button in the layout.
        assertEquals("修改密码成功", toastAfter(() -> click(modify.findViewById(R.id.action_confirm))));
        assertEquals(d.c("135790"), server.accounts.get(PHONE).payPwd);
        assertTrue(modify.isFinishing());

        SetTradePasswordActivity forget = screens[2];
        type(forget, R.id.forget_set_trade_password, "97531");
        type(forget, R.id.forget_set_trade_password_confirm, "97531");
        click(forget.findViewById(R.id.action_confirm));
        // Five digits in forget mode fail locally with the trade-password rule text.
        assertEquals(forget.getString(R.string.tradePasswordRule), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_set_trade_password, "975310");
        type(forget, R.id.forget_set_trade_password_confirm, "975310");
        assertEquals("密码重置成功", toastAfter(() -> click(forget.findViewById(R.id.action_confirm))));
        assertEquals(d.c("975310"), server.accounts.get(PHONE).payPwd);

        // Cleared so the set-mode submit applies to an account without a trade password.
        server.accounts.get(PHONE).payPwd = null;
        SetTradePasswordActivity set = screens[0];
        type(set, R.id.set_trade_password, "112233");
        type(set, R.id.set_trade_password_confirm, "112233");
        assertEquals("设置成功", toastAfter(() -> click(set.findViewById(R.id.action_confirm))));
        assertEquals(d.c("112233"), server.accounts.get(PHONE).payPwd);
    }

    @Test
    public void settingsShowsVersionSoundCacheAndLinks() throws Exception {
        loginAs(PHONE, PASSWORD);
        SettingActivity s = start(SettingActivity.class, new Intent());
        assertEquals("设置", text(s, R.id.title_tv));
        assertEquals("当前版本V2.1.2", text(s, R.id.version_value));
        ImageView voice = s.findViewById(R.id.voice_switch);
        // The switch icon is loaded asynchronously from the account, so the test waits for the on
        // state before toggling it.
        waitFor(() -> shadowOf(voice.getDrawable()).getCreatedFromResId() == R.drawable.switch_open);
        click(voice);
        confirmDialog();
        assertEquals("修改成功", waitForToast());
        // After confirming, the server holds sound status "0" and the icon flips to off.
        assertEquals("0", server.accounts.get(PHONE).soundStatus);
        assertEquals(R.drawable.switch_close, shadowOf(voice.getDrawable()).getCreatedFromResId());

        try (FileOutputStream out = new FileOutputStream(new File(s.getCacheDir(), "junk.bin"))) {
            // A 2048-byte file gives cache clearing something to delete, so the later "0B" proves
            // it was removed.
            out.write(new byte[2048]);
        }
        click(s.findViewById(R.id.clean_cache_layout));
        confirmDialog();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(s.getCacheDir(), "junk.bin").exists());
        assertEquals("0B", text(s, R.id.cache_value));

        click(s.findViewById(R.id.update_version));
        // Checking for updates shows the download progress dialog, then starts an install intent
        // for a non-empty APK file.
        assertEquals(s.getString(R.string.downloading_please_wait), shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
        Intent install = waitForStarted(s);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);

        click(s.findViewById(R.id.help_center));
        Intent help = shadowOf(s).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // Help opens the in-app web view on an https address.
        assertTrue(help.getStringExtra("result").startsWith("https://"));
        click(s.findViewById(R.id.about_us));
        assertEquals(AboutUsActivity.class.getName(), started(s));
        click(s.findViewById(R.id.password_manager));
        assertEquals(PasswordManagerActivity.class.getName(), started(s));
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() {
        loginAs(PHONE, PASSWORD);
        SettingActivity s = start(SettingActivity.class, new Intent());
        click(s.findViewById(R.id.login_out));
        confirmDialog();
        assertEquals("退出登录成功", waitForToast());
        Intent login = waitForStarted(s);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Compared with equals rather than a bit mask, so logout must set exactly these two flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // The default passed in is true, so false here proves logout stored the auto-login flag as
        // off.
        assertFalse((Boolean) PrefsUtils.getValue(s, "isAutoLogin", true));
        assertFalse(hasSession());
        assertNull(MyApplication.getInstance().getPersonInfo().getMobile());
        // Logout also stops push delivery and clears the push alias.
        assertTrue(JPushInterface.isPushStopped(s));
        assertNull(JPushInterface.getAlias());
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutUsShowsVersionAndContacts() {
        AboutUsActivity a = start(AboutUsActivity.class, new Intent());
        assertEquals("关于我们", text(a, R.id.title_tv));
        assertTrue(text(a, R.id.app_description).endsWith("V2.1.2"));
        click(a.findViewById(R.id.click_into_inter));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web view receives the address shown on screen, with type 2.
        assertEquals(text(a, R.id.web_url), web.getStringExtra("result"));
        assertEquals(2, web.getIntExtra("type", 0));
        click(a.findViewById(R.id.click_into_phone));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(a, R.id.phone_number), dial.getDataString());
        // A long press copies the displayed account name to the clipboard and toasts.
        assertTrue(a.findViewById(R.id.weixinhao_layout).performLongClick());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, R.id.weixinhao), cm.getText().toString());
        assertEquals("公众号已复制，请前往微信关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewShowsTitleAndLoadsUrl() {
        // Points the web view at the test server so the load stays local.
        String url = server.url() + "/apk/getApk";
        WebViewActivity w = start(WebViewActivity.class, new Intent().putExtra("result", url).putExtra("title", "帮助"));
        assertEquals("帮助", text(w, R.id.title_tv));
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Back finishes this screen.
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }

    @Test
    public void frozenRestartAndShareScreens() {
        FrozenStatusActivity f = start(FrozenStatusActivity.class, new Intent());
        assertEquals("店铺冻结", text(f, R.id.title_tv));
        // The frozen screen ignores back; only its login button leaves, opening login and
        // finishing.
        f.onBackPressed();
        assertFalse(f.isFinishing());
        click(f.findViewById(R.id.call_btn));
        assertEquals(Intent.ACTION_DIAL, shadowOf(f).getNextStartedActivity().getAction());
        click(f.findViewById(R.id.login_btn));
        assertEquals(LoginActivity.class.getName(), started(f));
        assertTrue(f.isFinishing());

        // The restart screen forwards to the splash screen and finishes right after create.
        ResartActivity r = Robolectric.buildActivity(ResartActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(), started(r));
        assertTrue(r.isFinishing());
        // The share screen finishes during create.
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).create().get().isFinishing());
    }
}
