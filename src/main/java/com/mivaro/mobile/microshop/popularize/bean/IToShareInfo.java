/*
 * Minimal contract for a share source: an id, image, topic and share URL.
 */
package com.mivaro.mobile.microshop.popularize.bean;

public interface IToShareInfo {

    public String getId();

    public String getImg();

    public String getTopic();

    public String getShareUrl();
}
