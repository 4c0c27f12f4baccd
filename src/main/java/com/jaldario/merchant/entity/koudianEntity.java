/*
 * Mutable pair of an agPoint string and a pointId string, each with a plain getter and setter and
 * no validation.
 */
package com.jaldario.merchant.entity;

public class koudianEntity {
    private String agPoint;
    private String pointId;

    public String getAgPoint() {
        return agPoint;
    }

    public void setAgPoint(String agPoint) {
        this.agPoint = agPoint;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }
}
