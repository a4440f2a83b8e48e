package com.mivaro.mobile.login.register.util;

/**
 * Stand-in for the login part's native key library (not part of the source): it hands out the keys
 * the login and registration requests use. The password keys are the public half of an RSA key pair
 * made for this stand-in (X.509, Base64), whose private half the backend stand-in holds to read the
 * passwords; the params keys salt the requests' MD5 signs, which the backend stand-in recomputes.
 */
public class Jni {

    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNKrZiiV197fwIaUvnJewkSQAXTexrQ3gLRn4c3vOhc/peKDfpohe0Vu8fYPT2+7pVuYCRvFtY7NsdkO8KktaZWbSXB+9kphmHNkO0HZABW9Djqsyfu6pQP2GFUbPUvC03uLy7ENCgr3Rt57zwybeNSAuVY0cYgyATsACKIeZ7mQIDAQAB";

    /** Production sign salt. */
    public String getParamsKey() {
        return "login-stand-in-params-key";
    }

    /** Test-environment sign salt. */
    public String getTestParamsKey() {
        return "login-stand-in-test-params-key";
    }

    /** Public key for the registration password. */
    public String getPasswordKey() {
        return RSA_PUBLIC_KEY;
    }

    /** Public key for the login password (production). */
    public String getLPEKey() {
        return RSA_PUBLIC_KEY;
    }

    /** Public key for the login password (test environment). */
    public String getTestLPEKey() {
        return RSA_PUBLIC_KEY;
    }
}
