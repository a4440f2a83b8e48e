package com.mivaro.mobile.login.unionLogin.model;

import java.io.Serializable;

/**
 * The platform account of a third-party login that is bound to no account yet, as the passport
 * describes it (LoginActivity.handleUnionError). It travels through the bind screens under the
 * extra "model" and feeds the bind and registration requests.
 */
public class UnionLoginInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The account's id at the platform. */
    public String unionId;
    public String nickname;
    /** WeiXinSNAllianceLoginProvider, AppQQProvider, AppAlipayProvider or EppProvider. */
    public String providerType;
    public String gender;
    /** Avatar URL. */
    public String figureUrl;
}
