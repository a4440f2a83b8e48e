package com.mivaro.mobile.smallshop.base;

/**
 * Data of a small-shop floor cell; the floor type names the kind of floor it feeds.
 */
public abstract class BaseBean {
    public abstract String getFloorType();
}
