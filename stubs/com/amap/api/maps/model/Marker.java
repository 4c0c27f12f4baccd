// Stand-in for the AMap SDK's Marker (map renderer). Nothing is drawn; a marker pinned to a screen
// pixel stays there as the map moves, so its position is the camera's target.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * The options and the x, y pixel are ignored, whereas the real marker uses both.
 */
public class Marker {
    private final AMap map;
    private final LatLng position;
    private boolean pinned;
    private float rotateAngle;
    private boolean infoWindowShown;

    /** A marker on map, placed at the camera's target. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = map.getCameraPosition().target;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setPositionByPixels(int x, int y) {
        pinned = true;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return pinned ? map.getCameraPosition().target : position;
    }
}
