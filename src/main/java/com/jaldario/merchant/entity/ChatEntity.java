/*
 * Mutable thread row built in code through setters. Getters exist for content, time, ico, imgs and
 * direction, so id is only ever written.
 */
package com.jaldario.merchant.entity;

/**
 * One row of the feedback thread. direction 2 is the merchant (right), 1 a reply (left); ico and
 * imgs hold "null" when absent.
 */
public class ChatEntity {
    private String id;
    private String content;
    private String time;
    /**
     * Starts as the text "null" rather than a null reference, so a check for absence compares
     * strings.
     */
    private String ico = "null";
    private String imgs;
    /**
     * Stays 0 until set, which is neither the merchant's side nor a reply.
     */
    private int direction;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
