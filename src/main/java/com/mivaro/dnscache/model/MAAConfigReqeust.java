package com.mivaro.dnscache.model;

/**
 * Body item of the config request; JsonUtils.listToJson sends its public fields.
 */
public class MAAConfigReqeust {
    public String areaCode;

    public MAAConfigReqeust(String areaCode) {
        this.areaCode = areaCode;
    }
}
