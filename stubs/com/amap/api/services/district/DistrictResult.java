// Stand-in for the AMap search SDK's DistrictResult: the districts a district search found.
package com.amap.api.services.district;

import java.util.List;

public class DistrictResult {
    private final List<DistrictItem> district;

    public DistrictResult(List<DistrictItem> district) {
        this.district = district;
    }

    public List<DistrictItem> getDistrict() {
        return district;
    }
}
