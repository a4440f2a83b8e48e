package com.mivaro.mobile.smallshop.model;

/**
 * One POI of the address lists (poiInfoList of the address query): a {@link PoiBean}.
 */
public class PoiInfoAddressBean extends PoiBean {
}
