package com.mivaro.mobile.ebuy.snsdk.net.message;

/**
 * A name and its value, as sent in a request body or query.
 */
public interface NameValuePair {

    String getName();

    String getValue();
}
