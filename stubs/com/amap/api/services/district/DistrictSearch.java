// Stand-in for the AMap search SDK's DistrictSearch: only its listener type is used (the app never
// starts a district search).
package com.amap.api.services.district;

public class DistrictSearch {
    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
