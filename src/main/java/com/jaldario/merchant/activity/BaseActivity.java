/*
 * Every screen extends this class. setContentView wires the toolbar, and the helpers are called by
 * the screens themselves. A successful login stores the merchant in MyApplication and the
 * credentials in preferences, sets the push alias to the user id and resumes push. fetchDicts and
 * the location client write shared state: MyApplication's dictionaries, lastLocation and the
 * EventBus. The location client is created on first use and released in onDestroy.
 */
package com.jaldario.merchant.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.alipay.e.a.a.b.b.d;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.config.AppConfig;
import com.jaldario.merchant.entity.PersonInfoEntity;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.ApkDownloadTask;
import com.jaldario.merchant.utils.PrefsUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: the layout's toolbar becomes the action bar (home finishes the screen),
 * plus login, dictionary sync, the app update download and small window helpers.
 */
public class BaseActivity extends AppCompatActivity {

    /** The last fix (or failure) the location client delivered; null before the first one. */
    public AMapLocation lastLocation;
    /**
     * Created by the first startLocation call and reused after that; onDestroy releases it.
     */
    private AMapLocationClient locationClient;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View toolbar = findViewById(R.id.toolbar);
        // Layouts without a Toolbar under R.id.toolbar skip this setup entirely.
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
            ActionBar actionBar = getSupportActionBar();
            // Screens write their title into their own title_tv.
            actionBar.setDisplayShowTitleEnabled(false);
            // Shows the up arrow, whose press arrives as android.R.id.home in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, returning to whatever activity is below it rather than to a
        // declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Gives the status bar the theme's dark colour; call before setContentView. */
    public void adjustContentForStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with this window flag set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Dims the screen behind a popup (e.g. 0.4f), 1f restores it. */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /** Asks the device for a location: it becomes lastLocation and is posted on the EventBus. */
    public void startLocation() {
        // Reusing one client keeps repeated calls from creating further clients and listeners.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    lastLocation = location;
                    // Posted for failed fixes too; subscribers receive the AMapLocation exactly as
                    // the client delivered it.
                    EventBus.getDefault().post(location);
                }
            });
        }
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Null when startLocation was never called on this screen.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /** Logs in with the plain password: it is sent as its digest. */
    public void login(String phone, String password, ApiClient.ResultHandler handler) {
        // The password goes through d.c first, and performLogin stores that result, not the plain
        // text, as currentPassword.
        performLogin(phone, d.c(password), false, handler);
    }

    /**
     * Logs in with the password digest. On success the merchant is stored, its status becomes
     * MyApplication.certificationStatus and the credentials are kept for the next automatic login.
     * refresh = true sends it without the loading dialog. The handler gets every result.
     */
    public void performLogin(final String phone, final String passwordDigest, boolean refresh,
                             final ApiClient.ResultHandler handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", phone);
        params.put("userPwd", passwordDigest);
        params.put("userType", "2");
        if (refresh) {
            // Called just before the login request, so that request is the one sent without the
            // dialog.
            ApiClient.disableLoading();
        }
        ApiClient.request(this, AppConfig.LOGIN_PATH, params, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    PersonInfoEntity info = new Gson().fromJson(result.body, PersonInfoEntity.class);
                    MyApplication.getInstance().setPersonInfo(info);
                    MyApplication.certificationStatus = info.getStatus();
                    PrefsUtils.putValue(BaseActivity.this, "isAutoLogin", true);
                    PrefsUtils.putValue(BaseActivity.this, "currentPhone", phone);
                    // The password is kept in the form it was sent. A later replay therefore has
                    // to call performLogin directly, not login.
                    PrefsUtils.putValue(BaseActivity.this, "currentPassword", passwordDigest);
                    setAlias(info.getUserId());
                    JPushInterface.resumePush(getApplicationContext());
                }
                // Called after the state above is stored, on success and failure alike, so the
                // handler can read MyApplication straight away.
                handler.onResult(result);
            }
        });
    }

    /**
     * Fetches the dictionaries in the background into MyApplication.dictsMap and its cache. Sent
     * for the application, so the reply lands after this screen is gone too.
     */
    public void fetchDicts() {
        ApiClient.disableLoading();
        ApiClient.request(getApplicationContext(), AppConfig.GET_DICTS_PATH, new ApiClient.ResultHandler() {
            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    // A failed reply leaves the previously stored dictionaries in place.
                    MyApplication.getInstance().setDicts(result.body);
                }
            }
        });
    }

    /**
     * There is no version check: a manual check downloads and installs the current package with
     * a progress dialog; the automatic check does nothing.
     */
    public void checkUpdate(boolean manual) {
        if (manual) {
            // The download URL is built by ApiClient.url from the configured path, and
            // ApkDownloadTask gets null as its second argument.
            new ApkDownloadTask(this, null).execute(ApiClient.url(AppConfig.APK_DOWNLOAD_URL));
        }
    }

    /** The push alias; null clears it. */
    public void setAlias(String alias) {
        JPushInterface.setAlias(getApplicationContext(), 0, alias);
    }
}
