// Stand-in for the AMap SDK's MyLocationStyle (map renderer): how the device's location dot looks.
package com.amap.api.maps.model;

public class MyLocationStyle {
    int strokeColor;
    int radiusFillColor;
    BitmapDescriptor icon;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
