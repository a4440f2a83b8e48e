package com.mivaro.mobile.smallshop.util;

import java.io.Serializable;

/**
 * 说明：图片浏览实现的接口
 */

public interface IImgPagerUri extends Serializable {

    /**
     * 获取大图资源
     */
    String getImgUrl();

    /**
     * 设置大图资源
     */
    void setImgUrl(String imgUrl);

    /**
     * 是否有效
     */
    boolean isChecked();

    /**
     * 设置有效
     */
    void setChecked(boolean isChecked);
}
