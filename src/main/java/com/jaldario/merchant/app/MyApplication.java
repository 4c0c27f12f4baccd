/*
 * Holds process-wide setup and shared state. onCreate runs once per process before any screen. It
 * keeps the instance for getInstance, then sets up the image loader, push, and the shared OkHttp
 * client that ApiClient uses: in-memory cookies, so the session lasts only as long as the process,
 * a 15 s connect timeout and a 30 s read timeout. It then reloads the cached dictionaries and the
 * merchant's status and records device facts. The merchant is read lazily from preferences as JSON
 * and written back on every set, so a restart restores the login.
 */
package com.jaldario.merchant.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.merchant.BuildConfig;
import com.jaldario.merchant.entity.DictsEntity;
import com.jaldario.merchant.entity.PersonInfoEntity;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.TrustAllImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The logged-in merchant (kept in the preferences so it outlives the process), the cached
 * dictionaries and the setup of the image loader, the HTTP client and push.
 */
public class MyApplication extends Application {
    /** Preference keys of the stored merchant and of the cached dictionaries. */
    private static final String PERSON_INFO_KEY = "personInfo";
    private static final String DICTS_KEY = "DICTS_CACHE";

    /**
     * Set in onCreate, so it is null until Application.onCreate has run.
     */
    private static MyApplication instance;

    /** The certification status of the merchant: "0" open a shop, "1" done, "2" in review, "3" failed. */
    public static String certificationStatus;
    /** The bank-card binding status. */
    public static String bankCardStatus;
    public static Bitmap defaultBitmap;
    /** Dictionaries by type, e.g. "SellerbillStep". */
    public static HashMap<String, ArrayList<DictsEntity>> dictsMap = new HashMap<>();

    /** Whether the test version was chosen in the version dialog (测试版 true, 正式版 false). */
    public boolean testVersion;
    /**
     * Lazy cache of the stored merchant; null means it has not been read yet.
     */
    private PersonInfoEntity personInfo;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Memory and disk caching become the default for every display call that passes no options
        // of its own.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new TrustAllImageDownloader(this))
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).build())
                .build());
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build());
        JPushInterface.init(this);
        // Restores the dictionaries cached by an earlier run; on a first start the preference is
        // null and dictsMap stays empty.
        setDicts(PreferenceManager.getDefaultSharedPreferences(this).getString(DICTS_KEY, null));
        // Taken from the stored merchant here; PushReceiver overwrites it when a certification
        // result arrives.
        certificationStatus = getPersonInfo().getStatus();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal in inches: each pixel size is divided by its axis dpi, then the hypotenuse is
        // taken. Example: 1080×1920 at 480 dpi gives 2.25 and 4, about 4.59, stored as "4.6".
        double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
        // apply writes asynchronously, so onCreate does not wait for the disk; Locale.US above
        // keeps the decimal point a dot on every device.
        getSharedPreferences("jpush_device_info", MODE_PRIVATE).edit()
                .putString("cpu_info", Build.HARDWARE)
                .putString("screensize", String.format(Locale.US, "%.1f", inches))
                .putString("app_versioncode", String.valueOf(BuildConfig.VERSION_CODE))
                .putString("app_versionname", ScreenUtils.getVersionName(this))
                .putString("resolution", dm.widthPixels + "*" + dm.heightPixels)
                .putString("os_version", Build.VERSION.RELEASE)
                .putString("model", Build.MODEL)
                .apply();
    }

    /** The stored merchant; an empty one when nobody is logged in, never null. */
    public PersonInfoEntity getPersonInfo() {
        if (personInfo == null) {
            String json = PreferenceManager.getDefaultSharedPreferences(this).getString(PERSON_INFO_KEY, null);
            // Parsed once per process, so changes to the returned object are persisted only by
            // passing it to setPersonInfo.
            personInfo = json == null ? new PersonInfoEntity() : new Gson().fromJson(json, PersonInfoEntity.class);
        }
        return personInfo;
    }

    /** Stores the merchant; null forgets it. */
    public void setPersonInfo(PersonInfoEntity info) {
        // After a null set, the next getPersonInfo rereads the preference, which apply has already
        // removed from the in-memory map, and returns a fresh empty entity.
        personInfo = info;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (info == null) {
            editor.remove(PERSON_INFO_KEY);
        } else {
            editor.putString(PERSON_INFO_KEY, new Gson().toJson(info));
        }
        editor.apply();
    }

    /** Fills dictsMap from the {"type":[dict…]} JSON and keeps it as the cache; null keeps it as is. */
    public void setDicts(String json) {
        if (json != null) {
            // The TypeToken subclass keeps the generic type, so Gson builds lists of DictsEntity
            // instead of plain maps; malformed JSON throws out of this method.
            HashMap<String, ArrayList<DictsEntity>> map = new Gson().fromJson(json,
                    new TypeToken<HashMap<String, ArrayList<DictsEntity>>>() {}.getType());
            // The JSON literal null parses to null, and then neither dictsMap nor the cache
            // changes.
            if (map != null) {
                dictsMap = map;
                // The raw text is cached, so the next start reparses it in onCreate.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(DICTS_KEY, json).apply();
            }
        }
    }
}
