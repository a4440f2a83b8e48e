package com.mivaro.mobile.smallshop.model;

/**
 * The shop POI a map POI was changed into (result of the change-POI query): a {@link PoiBean}.
 */
public class PoiInfoBean extends PoiBean {
}
