/*
 * Read-only Gson holder of the referrer; with a default Gson, each field, camelCase or snake_case,
 * maps to the JSON key of identical name.
 */
package com.jaldario.merchant.entity;

/**
 * 推荐人, the body of /usReferrerInfomation/1.0/.
 */
public class Recommend {
    private String realName;
    private String nick_name;
    private String mobile;
    private String head_ico;
    private String p_type;
    private String userLevel;
    private String spreadCode;

    public String getRealName() {
        return realName;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public String getP_type() {
        return p_type;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getSpreadCode() {
        return spreadCode;
    }
}
