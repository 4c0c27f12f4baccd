// Stand-in for the UnionPay SDK's UPPayAssistEx (billing): there is no payment app here, so nothing is
// paid and no result comes back; the order stays unpaid. The last order number is kept for tests.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static String lastTn;

    /** Returns -1: the payment app could not be started. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        return -1;
    }
}
