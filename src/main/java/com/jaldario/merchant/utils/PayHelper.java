/*
 * Starts payment in a third-party app with parameters the server has already signed. Alipay runs
 * synchronously on a background thread and reports success through PayCallback on the UI thread.
 * WeChat is only launched, so its outcome must be fetched from the server. Both paths show a toast
 * when they fail.
 */
package com.jaldario.merchant.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.jaldario.merchant.entity.AliPayEntity;
import com.jaldario.merchant.entity.WXPayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands an order signed by the server to the Alipay or WeChat app.
 */
public class PayHelper {

    /**
     * It is called only on success and only on the UI thread; failures never reach it.
     */
    public interface PayCallback {
        void onPaySuccess();
    }

    /**
     * Alipay blocks while it pays, so it runs on a worker thread. Status "9000" (paid) reaches the
     * callback on the main thread; any other outcome only shows a toast.
     */
    public static void payByAlipay(final Activity activity, final AliPayEntity entity, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user finishes or leaves, which is why it has to run off
                // the main thread.
                final Map<String, String> result = new PayTask(activity).payV2(entity.getOrderInfo(), true);
                // The result is posted back to the main thread so the callback and the toast can
                // touch the UI.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            callback.onPaySuccess();
                        } else {
                            ToastUtils.show(activity, "支付未完成");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns whether the WeChat app took the order. Its outcome comes back to no callback, so the
     * caller asks the server afterwards.
     */
    public static boolean payByWechat(Activity activity, WXPayEntity entity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, entity.getAppid());
        // The app id is registered before the request is sent, so the WeChat app accepts it.
        api.registerApp(entity.getAppid());
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        // sendReq reports only whether the request was handed over, not whether the payment
        // succeeded.
        boolean sent = api.sendReq(req);
        if (!sent) {
            ToastUtils.show(activity, "无法启动微信支付");
        }
        return sent;
    }
}
