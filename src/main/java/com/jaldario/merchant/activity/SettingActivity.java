/*
 * Runs the merchant settings screen. After binding, it shows the app version and cache size and
 * asks the server for the voice setting. Each bound click then goes through onClick to a dialog,
 * another screen or an update check. The voiceOn flag mirrors the server's voice state and picks
 * the switch image; it is read once on start and flipped only after the server accepts a change.
 * Cache clearing and logout each wait for a confirmation dialog, and logout clears local session
 * state only after the server reports success.
 */
package com.jaldario.merchant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jaldario.merchant.R;
import com.jaldario.merchant.app.MyApplication;
import com.jaldario.merchant.utils.ApiClient;
import com.jaldario.merchant.utils.BitmapUtils;
import com.jaldario.merchant.utils.CacheUtils;
import com.jaldario.merchant.utils.PrefsUtils;
import com.jaldario.merchant.utils.ScreenUtils;
import com.jaldario.merchant.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.io.File;
import java.util.HashMap;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.version_value)
    TextView mVersionValue;

    @Bind(R.id.voice_switch)
    ImageView mVoiceSwitch;

    @Bind(R.id.cache_value)
    TextView mCacheValue;

    /**
     * true 开启 false 关闭
     */
    private boolean voiceOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activitry);
        // Binding has to come first, because initView writes to the bound views and
        // they are null until then.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The voice query only updates the switch image when the server answers, so until then the
     * switch keeps the image the layout gives it.
     */
    public void initView() {
        titleTv.setText("设置");
        mVersionValue.setText("当前版本V" + ScreenUtils.getVersionName(this));
        showCacheSize();
        // 获取声音开关状态
        updateSoundStatus(true);
    }

    /**
     * Confirming clears the image and app caches and deletes the Shop folder on external storage,
     * then re-runs showCacheSize so the label reflects what is left; cancelling does nothing.
     */
    public void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清除缓存？").setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CacheUtils.clearImageCache(SettingActivity.this);
                CacheUtils.clearAppCache(SettingActivity.this);
                CacheUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + "/Shop"));
                BitmapUtils.scanMediaFile(SettingActivity.this, Environment.getExternalStorageDirectory().getPath());
                ToastUtils.show(SettingActivity.this, "清除成功！");
                showCacheSize();
            }
        }).setNegativeButton(R.string.cancel, null);
        builder.create().show();

    }

    /**
     * The figure is the sum of three folders: Shop on external storage, the external cache dir and
     * the internal cache dir. For example, 2048 + 512 + 1024 bytes gives 3584 before formatting.
     * If any size lookup throws, the sum is never assigned and the label shows the formatted size
     * of 0.
     */
    public void showCacheSize() {
        long picCacheSize = 0;
        try {
            long externalSize = CacheUtils.getFolderSize(new File(Environment.getExternalStorageDirectory() + "/Shop"))
                    + CacheUtils.getFolderSize(getExternalCacheDir());
            picCacheSize = CacheUtils.getFolderSize(getCacheDir()) + externalSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCacheValue.setText(CacheUtils.formatSize(picCacheSize));
    }

    /**
     * The logout request is sent only after the user confirms; the toast then shows either the
     * success text or the server's message.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出登录？").setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                ApiClient.request(SettingActivity.this, "/usOutLogin/1.0/", new ApiClient.ResultHandler() {
                    @Override
                    public void onResult(ApiClient.Result r) {
                        String msg = "";
                        if (r.success) {
                            msg = "退出登录成功";
                            // Local state is torn down only on success, so a failed request leaves
                            // the user logged in.
                            logout();
                        } else {
                            msg = r.msg;
                        }
                        ToastUtils.show(SettingActivity.this, msg);
                    }
                });
            }

        }).setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public void logout() {
        PrefsUtils.putValue(this, "isAutoLogin", false);
        ((CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().removeAll();
        MyApplication.getInstance().setPersonInfo(null);
        JPushInterface.clearAllNotifications(this);
        setAlias(null);
        JPushInterface.stopPush(getApplicationContext());
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so pressing
        // back on the login screen cannot return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 语音开关dialog
     */
    @SuppressWarnings("ConstantConditions")
    private void showSoundToggleDialog() {
        // The prompt names the change that confirming will make: turning sound off when voiceOn is
        // true, and on when it is false.
        String message = voiceOn ? "确认要关闭声音吗?" : "确认要开启声音吗?";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passing false sends a change request; voiceOn is flipped later, only when the
                // server confirms.
                updateSoundStatus(false);
            }

        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取或者设置语音开关
     *
     * @param query true 获取 false 设置
     */
    private void updateSoundStatus(final boolean query) {
        // Type 1 reads the current setting. Type 2 writes it, and soundStatus carries the opposite
        // of voiceOn, so voiceOn true sends "0".
        HashMap<String, String> params = new HashMap<String, String>();
        if (query) {
            params.put("type", "1"); // 1查询
        } else {
            params.put("type", "2"); // 2修改
            params.put("soundStatus", voiceOn ? "0" : "1");
        }
        ApiClient.request(this, "/msSoundStatus/1.0/", params, new ApiClient.ResultHandler() {

            @Override
            public void onResult(ApiClient.Result result) {
                if (result.success) {
                    if (query) {
                        // The body is parsed as an integer: 1 means on, and any other number means
                        // off.
                        voiceOn = Integer.parseInt(result.body) == 1;
                    } else {
                        // Flipping the flag matches the value that was sent, because soundStatus
                        // was built from the negated flag.
                        voiceOn = !voiceOn;
                        ToastUtils.show(SettingActivity.this, "修改成功");
                    }
                    // Both success paths reach this point, so the image always matches voiceOn; on
                    // failure the flag and the image are left unchanged.
                    if (voiceOn) {
                        mVoiceSwitch.setImageResource(R.drawable.switch_open);
                    } else {
                        mVoiceSwitch.setImageResource(R.drawable.switch_close);
                    }
                } else {
                    ToastUtils.show(SettingActivity.this, result.msg);
                }
            }
        });
    }

    /**
     * Reached through the view binder's listeners for these seven ids; each id has its own case
     * below.
     */
    @OnClick({R.id.voice_switch, R.id.update_version, R.id.password_manager, R.id.help_center, R.id.clean_cache_layout
            , R.id.about_us, R.id.login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_switch:
                showSoundToggleDialog();
                break;
            case R.id.update_version:
                checkUpdate(true);
                break;
            case R.id.password_manager:
                startActivity(new Intent(this, PasswordManagerActivity.class));
                break;
            case R.id.help_center:
                // The help page address travels in the "result" extra, and no title extra is set
                // here.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("result", "https://center.shop.example/view/apphelp/businessAppHelpWord.html");
                startActivity(intent);

                break;
            case R.id.clean_cache_layout:
                showClearCacheDialog();
                break;
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.login_out:
                showLogoutDialog();
                break;


        }
    }
}
