// Stand-in for the AMap search SDK's DistrictItem: a district with its code, centre and sub-districts.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DistrictItem {
    private final String adcode;
    private final String name;
    private final LatLonPoint center;
    private final List<DistrictItem> subDistrict;

    public DistrictItem(String adcode, String name, LatLonPoint center, List<DistrictItem> subDistrict) {
        this.adcode = adcode;
        this.name = name;
        this.center = center;
        this.subDistrict = subDistrict;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
