// Stand-in for the AMap location SDK's AMapLocationClient (device). There is no positioning here:
// startLocation delivers one fix on the main thread, taken from the Java system properties
// amap.lat, amap.lng and amap.address (defaults below).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The option, with its interval, is never read, so no further fixes follow, unlike the real
 * client's repeated updates.
 */
public class AMapLocationClient {
    static final String DEFAULT_LAT = "30.2741", DEFAULT_LNG = "120.1551";
    static final String DEFAULT_ADDRESS = "浙江省杭州市上城区湖滨路18号";
    static final String CITY_CODE = "0571";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            AMapLocation fix = new AMapLocation("lbs");
            fix.setLatitude(Double.parseDouble(System.getProperty("amap.lat", DEFAULT_LAT)));
            fix.setLongitude(Double.parseDouble(System.getProperty("amap.lng", DEFAULT_LNG)));
            fix.setAddress(System.getProperty("amap.address", DEFAULT_ADDRESS), CITY_CODE);
            fix.setTime(System.currentTimeMillis());
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }
}
