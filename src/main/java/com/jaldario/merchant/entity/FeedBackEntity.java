/*
 * Read-only Gson holder of one feedback. re_content, admin_id and re_time hold the reply side and
 * are null when the JSON omits them. images is a list of objects, each with one img field, not a
 * list of plain strings.
 */
package com.jaldario.merchant.entity;

import java.util.List;

/**
 * One feedback of the merchant with its images and the reply, if any.
 */
public class FeedBackEntity {
    private String content;
    private String seller_id;
    private String time;
    private List<ImagesBean> images;
    private String re_content;
    private String admin_id;
    private String re_time;

    public String getContent() {
        return content;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getTime() {
        return time;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getRe_content() {
        return re_content;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getRe_time() {
        return re_time;
    }

    public static class ImagesBean {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
