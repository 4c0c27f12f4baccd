/*
 * Narrows every broadcast to custom messages whose text equals CERTIFICATION_RESULT_ACTION. It
 * reads "status" from the extras JSON, and only when that is non-empty does it update the shared
 * static and post the action string. Subscribers then read MyApplication.certificationStatus.
 */
package com.jaldario.merchant.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.jaldario.merchant.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push service's custom messages. A CERTIFICATION_RESULT_ACTION message with a "status" in its
 * extras becomes the merchant's certification status and is posted on the EventBus, where the
 * waiting screen and the home tab pick it up.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || !AppConfig.CERTIFICATION_RESULT_ACTION.equals(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE))) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        try {
            // Missing extras parse as an empty object; optString returns "" for an absent key, so
            // nothing is posted.
            String status = new JSONObject(extra == null ? "{}" : extra).optString("status");
            if (!status.isEmpty()) {
                MyApplication.certificationStatus = status;
                EventBus.getDefault().post(AppConfig.CERTIFICATION_RESULT_ACTION);
            }
        } catch (JSONException e) {
            // Malformed extras are logged and dropped; the previous status stays.
            e.printStackTrace();
        }
    }
}
