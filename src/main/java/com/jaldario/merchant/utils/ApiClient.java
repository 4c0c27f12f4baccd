/*
 * Turns a path and params into an OkHttp call and shows a LoadingDialog tied to the calling
 * Activity or Fragment. Every path, whether the call failed to build, failed on the network or was
 * answered, ends in deliver. The flow is request or postForm, then send, buildRequest, enqueue,
 * deliver and the main-thread handler. loadingDisabled is static state consumed by the very next
 * send, so disableLoading must be called right before the request it is meant for.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.merchant.config.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests to the server through the shared OkHttpUtils client (its cookie jar keeps the
 * session). The int 1 means a POST form; calls without it GET with the params in the query;
 * postForm sends multipart. The server answers {"success","msg","body"}; the handler runs on the
 * main thread.
 */
public class ApiClient {
    /**
     * Only this value selects a form POST; any other int, such as the 0 passed by the shorter
     * overloads, means GET.
     */
    private static final int POST = 1;
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";
    /**
     * Read and cleared at the start of each send.
     */
    private static boolean loadingDisabled;

    public interface ResultHandler {
        void onResult(Result result);
    }

    public static class Result {
        /**
         * False both when the server reports failure and on any network or parse error; msg then
         * carries the text.
         */
        public boolean success;
        /**
         * Null only when success is true and the reply carried no msg.
         */
        public String msg;
        /** The body text: the string itself, or the JSON text of an object or array; "" when absent. */
        public String body = "";
        /** The request's params as put. */
        public Map<String, Object> data;
    }

    /** The next request runs without the loading dialog. */
    public static void disableLoading() {
        loadingDisabled = true;
    }

    /**
     * A path gets the base prepended; a full URL keeps its path and query. Both go to the
     * "shopapp.server" system property when it is set, else to AppConfig.CENTER_BASE_URL (paths).
     */
    public static String url(String pathOrUrl) {
        String server = System.getProperty("shopapp.server");
        if (server != null && server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int scheme = pathOrUrl.indexOf("://");
        if (scheme < 0) {
            return (server != null ? server : AppConfig.CENTER_BASE_URL) + pathOrUrl;
        }
        if (server == null) {
            return pathOrUrl;
        }
        // The search starts after "://" so the scheme's slashes are skipped; the first later slash
        // begins the path, and a URL with none keeps only the server.
        int slash = pathOrUrl.indexOf('/', scheme + 3);
        return server + (slash < 0 ? "" : pathOrUrl.substring(slash));
    }

    /**
     * Overloads without a method always GET; those with one POST a form only when it equals POST.
     */
    public static void request(Object ctx, String path, ResultHandler handler) {
        send(ctx, path, 0, false, null, handler);
    }

    public static void request(Object ctx, String path, Map<String, ?> params, ResultHandler handler) {
        send(ctx, path, 0, false, params, handler);
    }

    public static void request(Object ctx, String path, int method, Map<String, ?> params, ResultHandler handler) {
        send(ctx, path, method, false, params, handler);
    }

    public static void request(Object ctx, String path, int method, ResultHandler handler) {
        send(ctx, path, method, false, null, handler);
    }

    /** extra is not used. */
    public static void requestWithMode(Object ctx, String path, int mode, Map<String, ?> params, Object extra, ResultHandler handler) {
        // mode is treated exactly as the method argument of request.
        send(ctx, path, mode, false, params, handler);
    }

    /**
     * Always a multipart POST: File values become binary parts, other values text parts.
     */
    public static void postForm(Object ctx, String path, Map<String, ?> params, ResultHandler handler) {
        send(ctx, path, POST, true, params, handler);
    }

    public static void postForm(Object ctx, String path, int method, Map<String, ?> params, ResultHandler handler) {
        send(ctx, path, POST, true, params, handler);
    }

    private static void send(Object ctx, String path, int method, boolean multipart,
                             Map<String, ?> params, final ResultHandler handler) {
        final Result result = new Result();
        // Copied so that later changes to the caller's map alter neither the request nor
        // Result.data; null params become an empty map so buildRequest can iterate it.
        result.data = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        // The flag is cleared before anything can fail, so a suppressed dialog never carries over
        // to a later request, even when this one fails to build.
        boolean quiet = loadingDisabled;
        loadingDisabled = false;
        // A Fragment's activity is taken now and is null if it is detached; any other ctx also
        // gives null, meaning no dialog and no destroyed check.
        final Activity activity = ctx instanceof Activity ? (Activity) ctx
                : ctx instanceof Fragment ? ((Fragment) ctx).getActivity() : null;
        LoadingDialog dialog = null;
        // Skips the dialog for a finishing activity, since a window shown on one can fail.
        if (!quiet && activity != null && !activity.isFinishing()) {
            dialog = new LoadingDialog(activity);
            dialog.show();
        }
        final LoadingDialog shown = dialog;
        Request request;
        try {
            request = buildRequest(url(path), method, multipart, result.data);
        } catch (RuntimeException e) {
            deliver(result, null, activity, shown, handler);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancels all arrive here and end as
                // NETWORK_ERROR.
                deliver(result, null, activity, shown, handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on OkHttp's background thread, and the response is closed before deliver.
                // The HTTP status is not looked at: any body text goes to parsing, and a non-JSON
                // error page ends as NETWORK_ERROR.
                String text = response.body() != null ? response.body().string() : null;
                response.close();
                deliver(result, text, activity, shown, handler);
            }
        });
    }

    private static Request buildRequest(String url, int method, boolean multipart, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder();
        // Multipart overrides method. Null values are skipped.
        if (multipart) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    // The part takes its key as the name and the file's own name as the filename,
                    // with a generic binary type.
                    form.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(f, MediaType.parse("application/octet-stream")));
                } else if (v != null) {
                    // Other values go as text through String.valueOf; for example, Integer 5
                    // becomes "5".
                    form.addFormDataPart(e.getKey(), String.valueOf(v));
                }
            }
            return builder.url(url).post(form.build()).build();
        }
        // URL-encoded form; null values are dropped, so they never appear as the text "null".
        if (method == POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return builder.url(url).post(form.build()).build();
        }
        // addQueryParameter joins with "&" when the path already carries a query.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        // HttpUrl percent-encodes each value; for example, {page: 2} on "/list" gives
        // "/list?page=2".
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.url(query.build()).get().build();
    }

    /**
     * Parses the reply (null text = network error) and hands the result over on the main thread,
     * unless the request's Activity (or its Fragment's) is already destroyed: its views are gone.
     */
    private static void deliver(final Result result, String text, final Activity activity,
                                final LoadingDialog dialog, final ResultHandler handler) {
        try {
            if (text == null) {
                // Thrown so that the no-reply case shares the catch below with parse failures.
                throw new IllegalStateException("no reply");
            }
            // A reply that is not a JSON object, such as an array, a bare value or an HTML page,
            // throws JsonSyntaxException or IllegalStateException, both RuntimeExceptions, and
            // ends in the catch.
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            JsonElement success = json.get("success");
            JsonElement msg = json.get("msg");
            JsonElement body = json.get("body");
            // Absent or non-primitive means false. A string "true" still gives true, but a number
            // 1 reads as "1" and gives false.
            result.success = success != null && success.isJsonPrimitive() && success.getAsBoolean();
            result.msg = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            // Example: "abc" gives abc, {"a":1} gives the text {"a":1}, and null or a missing body
            // gives "".
            result.body = body == null || body.isJsonNull() ? ""
                    : body.isJsonPrimitive() ? body.getAsString() : body.toString();
            // A failure always carries some text for the handler to show.
            if (!result.success && result.msg == null) {
                result.msg = "请求失败";
            }
        } catch (RuntimeException e) {
            // Every field is reset, since parsing may have set some of them before it failed.
            result.success = false;
            result.msg = NETWORK_ERROR;
            result.body = "";
        }
        // The OkHttp callbacks run on a background thread; posting to the main looper lets the
        // handler touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the destroyed check, so it never stays on screen;
                // it is null when loading was disabled or there was no activity.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (RuntimeException ignored) {
                        // The activity's window is already gone.
                    }
                }
                // isDestroyed exists only from API 17; on older versions, and for requests without
                // an activity, the handler always runs.
                boolean destroyed = activity != null && Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
                if (handler != null && !destroyed) {
                    handler.onResult(result);
                }
            }
        });
    }
}
