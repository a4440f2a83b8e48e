package com.mivaro.mobile.ucwv;

/**
 * User name and password answered to an HTTP authentication request of a page.
 */
public class AuthenticationToken {

    private final String userName;

    private final String password;

    public AuthenticationToken(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
