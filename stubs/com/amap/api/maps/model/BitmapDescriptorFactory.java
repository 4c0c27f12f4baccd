// Stand-in for the AMap SDK's BitmapDescriptorFactory (map renderer): makes marker images.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static final float HUE_AZURE = 210.0F;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, 0);
    }
}
