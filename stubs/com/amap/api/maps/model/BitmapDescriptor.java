// Stand-in for the AMap SDK's BitmapDescriptor (map renderer): a marker image, by drawable id or hue.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
