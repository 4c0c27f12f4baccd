// Stand-in for the WeChat SDK's IWXAPI (billing): the handle that hands requests to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** false when the WeChat app could not be started. */
    boolean sendReq(PayReq req);
}
