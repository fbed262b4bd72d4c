/*
 * Holds the login form, which HttpRequest posts as the two fields userName and password.
 */
package com.beldetec.ruralrevitalizationplatform.http.request_bean.user;

public class LoginRequestBean {
    private String userName;
    private String password;

    public LoginRequestBean(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
