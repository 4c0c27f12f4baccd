// Stand-in for the AMap location SDK's AMapLocationClientOption (device): how fixes are taken.
package com.amap.api.location;

/**
 * Lacks the real modes Battery_Saving and Device_Sensors.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long ms) {
        interval = ms;
        return this;
    }
}
