/*
 * Plain mutable holder for one initial entry's title, subtitle and URL strings; each setter stores
 * whatever it is given, null included, without checks.
 */
package com.mivaro.mobile.microshop.base.initial.model;

public class InitialItem {

    private String title;
    private String subtitle;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
