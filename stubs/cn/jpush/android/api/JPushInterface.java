// Stand-in for the JPush SDK's JPushInterface (push service): no push server here, so it only keeps
// the state the app sets (registration id, alias, stopped flag) in static fields. It sends nothing by
// itself: a run or a test sends the custom-message broadcast as the push service would.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.UUID;

/**
 * Nothing reaches a push server, unlike JPush: init makes a random 20-hex-character id at once,
 * and setAlias, stopPush and resumePush only change these static fields.
 */
public class JPushInterface {
    /** The broadcast of a custom message, with its text and its JSON extras. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String registrationId = "";
    private static String alias;
    private static boolean stopped;

    /** Registers this device: it gets an id, and push is on. */
    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        }
        stopped = false;
    }

    /** The id made by init, "" before it. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /** A null or empty alias clears it. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = (newAlias == null || newAlias.isEmpty()) ? null : newAlias;
    }

    public static String getAlias() {
        return alias;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }
}
