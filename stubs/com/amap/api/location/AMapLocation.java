// Stand-in for the AMap location SDK's AMapLocation (device): a fix with its address, or an error.
package com.amap.api.location;

import android.location.Location;

/**
 * The error code is always 0 and the info "success", whereas the real SDK reports failures with
 * other codes.
 */
public class AMapLocation extends Location {
    private final int errorCode = 0;
    private final String errorInfo = "success";
    private String address;
    private String cityCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 is a fix; 12 is no location permission. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    void setAddress(String address, String cityCode) {
        this.address = address;
        this.cityCode = cityCode;
    }
}
