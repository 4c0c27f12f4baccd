/*
 * Read-only Gson row of one direct fan; every field is a string and is filled from the reply key
 * of exactly the same name.
 */
package com.jaldario.merchant.entity;

/**
 * 直接粉丝, from the directFansList of /usFansList/1.0/.
 */
public class AchievementEntity {
    private String headIco;
    private String user_type;
    private String userLevel;
    private String userName;
    private String spreadCode;
    private String indirect_fan;
    private String realName;

    public String getHeadIco() {
        return headIco;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getSpreadCode() {
        return spreadCode;
    }

    public String getIndirect_fan() {
        return indirect_fan;
    }

    public String getRealName() {
        return realName;
    }
}
