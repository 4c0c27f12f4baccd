// Stand-in for the WeChat SDK's WXAPIFactory (billing): there is no WeChat app here, so the handle
// registers nothing and can't start a payment; nothing gets paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always false; the SDK gives true after a successful registration.
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
