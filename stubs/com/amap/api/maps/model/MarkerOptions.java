// Stand-in for the AMap SDK's MarkerOptions (map renderer): how a new marker looks.
package com.amap.api.maps.model;

/**
 * Lacks the real position() setter.
 */
public class MarkerOptions {
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
