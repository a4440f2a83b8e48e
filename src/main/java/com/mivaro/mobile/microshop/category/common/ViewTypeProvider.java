/*
 * Exposes a single integer view type from whatever implements it.
 */
package com.mivaro.mobile.microshop.category.common;

public interface ViewTypeProvider {
    int getViewType();
}
