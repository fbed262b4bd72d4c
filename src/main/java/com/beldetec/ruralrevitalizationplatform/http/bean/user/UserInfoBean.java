/*
 * A read-only user taken from the data object of a login reply, filled by the JSON keys userId,
 * userName and realName, with no setters.
 */
package com.beldetec.ruralrevitalizationplatform.http.bean.user;

/**
 * The user that login.do returns.
 */
public class UserInfoBean {
    private String userId;
    private String userName;
    private String realName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }
}
