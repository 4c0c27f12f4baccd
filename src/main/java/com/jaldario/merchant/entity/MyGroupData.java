/*
 * Immutable: the constructor fixes the icon id, the title and the dot flag, and they are only read
 * afterwards.
 */
package com.jaldario.merchant.entity;

/** A wallet group: icon, title and its unread dot (noReadNum 1). */
public class MyGroupData {
    private int markerImgId;
    private String title;
    private int noReadNum;

    public MyGroupData(int markerImgId, String title, int noReadNum) {
        this.markerImgId = markerImgId;
        this.title = title;
        this.noReadNum = noReadNum;
    }

    public int getMarkerImgId() {
        return markerImgId;
    }

    public String getTitle() {
        return title;
    }

    public int getNoReadNum() {
        return noReadNum;
    }
}
