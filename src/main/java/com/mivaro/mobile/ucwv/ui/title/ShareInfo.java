package com.mivaro.mobile.ucwv.ui.title;

/**
 * What the share item of the web view menu shares. appType "1" means the page may be shared.
 */
public class ShareInfo {

    public String appType;

    public String title;

    public String context;

    public String wxCircleTitle;

    public String shareurl;

    public String shareimg;
}
