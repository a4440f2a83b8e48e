package com.mivaro.service.ebuy.service.user;

/**
 * Told how a login that a page asked for ended: SUCCESS, FAIL (the login page was left without a
 * login) or NO_HOST (no page could show the login).
 */
public interface LoginListener {
    int SUCCESS = 1;
    int NO_HOST = 2;
    int FAIL = 3;

    void onLoginResult(int result);
}
