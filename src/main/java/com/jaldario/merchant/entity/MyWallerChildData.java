/*
 * Immutable: the constructor fixes the title, the ready-to-show amount text and the dot flag.
 */
package com.jaldario.merchant.entity;

/** A wallet account row: title, amount and its unread dot (noReadNum 1). */
public class MyWallerChildData {
    private String title;
    private String account;
    private int noReadNum;

    public MyWallerChildData(String title, String account, int noReadNum) {
        this.title = title;
        this.account = account;
        this.noReadNum = noReadNum;
    }

    public String getTitle() {
        return title;
    }

    public String getAccount() {
        return account;
    }

    public int getNoReadNum() {
        return noReadNum;
    }
}
