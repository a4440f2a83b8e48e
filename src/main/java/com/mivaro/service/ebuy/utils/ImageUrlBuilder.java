package com.mivaro.service.ebuy.utils;

import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Builds the address of a product picture on the image server:
 * {IMAGE_SUNING_CN}b2c/catentries/{supplier}-{product}_{index}_{size}x{size}.jpg, with
 * ?ver={imgVersion} when a version is given.
 */
public class ImageUrlBuilder {
    public static String buildImgMoreURI(String productCode, String supplierCode, int index, int size) {
        return buildImgMoreURI(productCode, supplierCode, index, size, null);
    }

    public static String buildImgMoreURI(String productCode, String supplierCode, int index, int size,
                                         String imgVersion) {
        StringBuilder sb = new StringBuilder(SuningUrl.IMAGE_SUNING_CN);
        sb.append("b2c/catentries/");
        if (!TextUtils.isEmpty(supplierCode)) {
            sb.append(supplierCode).append("-");
        }
        sb.append(productCode).append("_").append(index).append("_")
                .append(size).append("x").append(size).append(".jpg");
        if (!TextUtils.isEmpty(imgVersion)) {
            sb.append("?ver=").append(imgVersion);
        }
        return sb.toString();
    }
}
