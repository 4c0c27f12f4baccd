/*
 * Read-only, Serializable holder of a message's publish time, title and content.
 */
package com.jaldario.merchant.entity;

import java.io.Serializable;

public class MessageDetail implements Serializable {
    private String publishTime;
    private String messageTitle;
    private String content;

    public String getPublishTime() {
        return publishTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getContent() {
        return content;
    }
}
