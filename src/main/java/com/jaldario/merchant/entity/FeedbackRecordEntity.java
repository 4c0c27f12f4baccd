/*
 * Read-only Gson row that is Serializable, so it can travel whole in an Intent extra; all of its
 * fields are Strings, which serialize as well.
 */
package com.jaldario.merchant.entity;

import java.io.Serializable;

/**
 * 反馈记录, one row of /usGetInsertUsFeedback/1.0/ type 1; passed whole to the detail screen.
 */
public class FeedbackRecordEntity implements Serializable {
    /**
     * The field name fContent must match the reply key, while the getter spells it getFContent.
     */
    private String fContent;
    private String updateTime;
    private String img1;
    private String img2;
    private String img3;

    public String getFContent() {
        return fContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }
}
